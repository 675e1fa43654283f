package calypso.Utilities.progress;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A small window that shows what a long task is doing, with a progress bar;
 * run on a thread of its own, it moves the bar one step each interval until it is closed.
 */
public class ProgressDialog extends JDialog implements Runnable {
    private final JLabel messageLabel = new JLabel();
    private final JProgressBar bar = new JProgressBar(0, 10);
    private long interval = 1000;
    private volatile boolean closed;

    public ProgressDialog(Frame owner, String title, String message, boolean modal, String note) {
        super(owner, title == null ? "" : title, modal);
        messageLabel.setText(message);
        bar.setString(note);
        bar.setStringPainted(note != null && note.length() > 0);
        layoutParts();
    }

    /** A dialog whose bar moves one step each interval of the given milliseconds. */
    public ProgressDialog(Frame owner, String title, boolean modal, String message, long interval) {
        this(owner, title, message, modal, null);
        this.interval = interval;
    }

    private void layoutParts() {
        messageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(messageLabel, BorderLayout.CENTER);
        getContentPane().add(bar, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setSize(Math.max(getWidth(), 320), getHeight());
        setLocationRelativeTo(getOwner());
    }

    public void run() {
        while (!closed) {
            bar.setValue((bar.getValue() + 1) % (bar.getMaximum() + 1));
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void startProgress() {
        bar.setIndeterminate(true);
    }

    public String getMessage() {
        return messageLabel.getText();
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public void hideDialog() {
        setVisible(false);
    }

    /** The task is done: the bar is full and the dialog goes away. */
    public void finish() {
        bar.setIndeterminate(false);
        bar.setValue(bar.getMaximum());
        close();
    }

    public void close() {
        closed = true;
        dispose();
    }
}

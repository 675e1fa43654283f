/*
 * Handles a save-as command by showing the window's save chooser and adding a suffix to the chosen
 * name when it lacks one. It then copies a source file to that target with FileCopier. A false
 * copy result and an IOException both end in an error dialog, and each also prints a console line
 * when debug logging is on. Cancelling the chooser does nothing.
 */
package calypso;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import calypso.Utilities.FileCopier;

class SaveAsAction implements ActionListener {
    private final MainWindow owner;

    SaveAsAction(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        try {
            File file = null;
            File target = null;
            FileCopier copier = null;
            String name = decryptString("");
            // One File object serves both as the chooser's starting directory and as the copy
            // source.
            file = new File(name);
            this.owner.fileChooser.setCurrentDirectory(file);
            this.owner.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

            if (this.owner.fileChooser.showSaveDialog(this.owner) == JFileChooser.APPROVE_OPTION) {
                name = this.owner.fileChooser.getSelectedFile().toString();

                // The suffix test ignores case because the name is upper-cased before endsWith,
                // and the appended suffix keeps its own case.
                if (!name.toUpperCase().endsWith(decryptString(""))) {
                    name = name + decryptString("");
                }

                target = new File(name);

                copier = new FileCopier();

                // The third argument, false, is passed straight to copy. A false result is
                // reported in a dialog rather than thrown.
                if (!copier.copy(file, target, false)) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(decryptString(""));
                    }
                    JOptionPane.showMessageDialog(this.owner, decryptString("") + name,
                            Messages.title(6), JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (IOException ioe) {
            // The IOException's toString is appended both to the console line and to the dialog
            // text, so the user sees the exception's class and message.
            if (DebugLog.isEnabled()) {
                System.out.println(decryptString("") + ioe.toString());
            }
            JOptionPane.showMessageDialog(this.owner, decryptString("") + ioe.toString(),
                    Messages.title(6), JOptionPane.ERROR_MESSAGE);
        }
    }

    // XORs each character with a repeating five-value key
    private static String decryptString(String s) {
        // Empty input returns at once, which the do-while needs because its body reads chars[0]
        // before it tests the bound.
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int i = 0;
        int n = chars.length;
        do {
            char c = chars[i];
            // Position i uses key slot i % 5, so positions 0, 5 and 10 share one value. Applying
            // the same XOR twice restores the input.
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (c ^ 81);
                    break;
                case 1:
                    chars[i] = (char) (c ^ 11);
                    break;
                case 2:
                    chars[i] = (char) (c ^ 8);
                    break;
                case 3:
                    chars[i] = (char) (c ^ 79);
                    break;
                default:
                    chars[i] = (char) (c ^ 111);
                    break;
            }
            i++;
        } while (i < n);

        return new String(chars);
    }
}

/*
 * Places a button and an OptionsPanel in one panel; the OptionsPanel is built from the given index
 * and the store. The button opens a modal PlaybackDialog. After the dialog closes, the status
 * panel is refreshed only if the dialog's cancelled flag was set. isChanged and saveOptions
 * forward to the status panel. Labels come from a resource bundle with a fallback default.
 */
package calypso.tools.multimedia;

import calypso.ServerConnection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Panel z przyciskiem otwierajacym PlaybackDialog oraz panelem stanu.
 */
public class PlaybackPanel extends JPanel {
  private Logger logger = Logger.getLogger(getClass().getName());
  /**
   * The handler is static, so it is created and attached only by the first instance; later
   * instances reuse it and only copy its level.
   */
  private static FileHandler handler;
  static ResourceBundle labels = ResourceBundle.getBundle(decodeString(""));
  /*Indeks przekazywany do panelu stanu*/
  private int index = 0;
  ServerConnection store;
  
  JPanel outerPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton actionButton = new JButton();
  
  FlowLayout buttonLayout = new FlowLayout();
  
  BorderLayout outerLayout = new BorderLayout();
  BorderLayout panelLayout = new BorderLayout();
  JDialog owner;
  
  OptionsPanel statusPanel;
  
  public PlaybackPanel(JDialog owner,int index, ServerConnection store) {
    try {
      if (handler == null) {
        handler = calypso.Utilities.DbMigrator.createFileHandler();
        logger.addHandler(handler);
      }
      logger.setLevel(handler.getLevel());
      logEntering(decodeString(""));
      
      this.store = store;
      this.index = index;
      this.owner = owner;
      buildUi();
      addListeners();
    }
    catch (Exception exception) {
      // A failure is logged through the logger, so the panel may be left without its button
      // listener or status panel.
      logThrowing(decodeString(""), exception);
    }
  }
  
  private void buildUi() throws Exception {
    setLayout(panelLayout);
    outerPanel.setLayout(outerLayout);
    actionButton.setText(getLabel(decodeString(""), decodeString("")));
    buttonPanel.setLayout(buttonLayout);
    buttonLayout.setVgap(30);
    add(outerPanel, decodeString(""));
    outerPanel.add(buttonPanel, decodeString(""));
    buttonPanel.add(actionButton, null);
    // statusPanel is created here, so isChanged and saveOptions need buildUi to have completed.
    statusPanel = new OptionsPanel(String.valueOf("") + index,store);
    outerPanel.add(statusPanel, decodeString(""));
  }
  
  private void addListeners() {
    actionButton.addActionListener(new ActionButtonListener(this));
  }
  
  private void runDialog() {
    PlaybackDialog dialog = new PlaybackDialog(owner,store);
    // show() blocks until the dialog closes because PlaybackDialog is modal; only then is the
    // cancelled flag meaningful.
    dialog.show();
    if(dialog.isCancelled())
    {
        statusPanel.refreshState();
    }
    
  }
  
  private String getLabel(String key,String defaultValue) {
    String keyValue;
    logEntering(decodeString(""), new Object[] {});
    try {
      // A missing key makes getString throw; the catch logs it and returns defaultValue instead.
      keyValue = labels.getString(key);
    }
    catch (Exception ex) {
      log(decodeString("") +
          ex.getMessage(), false);
      logExiting(decodeString(""), defaultValue);
      return defaultValue;
    }
    logExiting(decodeString(""), keyValue);
    return keyValue;
  }
  
  void log(String message, boolean debug) {
    // Debug messages reach INFO only when SelectionPanel.debugMode is set; non-debug messages
    // always do.
    if (debug) {
      logger.finest(message);
      
      if (!SelectionPanel.debugMode) {
        return;
      }
    }
    
    logger.info(message);
  }
  
  void logEntering(String methodName, Object params) {
    logger.entering(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""), params);
  }
  
  void logEntering(String methodName) {
    logger.entering(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""));
  }
  
  void logExiting(String methodName, Object params) {
    logger.exiting(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""), params);
  }
  
  void logExiting(String methodName) {
    logger.exiting(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""));
  }
  
  void logThrowing(String methodName, Throwable ex) {
    logger.throwing(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""), ex);
  }
  public boolean isChanged() {
      return statusPanel.isChanged();
  }
  public boolean saveOptions() {
      return statusPanel.saveOptions();
  }
  /**
   * Static entry point that lets code holding only a panel reference open the dialog.
   */
  static void triggerDialog(PlaybackPanel panel) {
    panel.runDialog();
  }

  private static String decodeString(String s) {
      // The empty-input return protects the do-while, which always reads the first character.
      if (s.length() == 0) return "";
      char[] result = s.toCharArray();
      int l = result.length;
      int i = 0;
      /*pierwszy znak jest przetwarzany zawsze, nastepne do konca napisu*/
      do {

          char c = result[i];
          // Same position-modulo-5 XOR scheme as PlaybackDialog.decodeString, but with its own
          // five constants, so the two methods are not interchangeable.
          switch(i % 5) {
            case 0:
              c ^= 0x4b;
              break;
            case 1:
              c ^= 0x41;
              break;
            case 2:
              c ^= 0x13;
              break;
            case 3:
              c ^= 0x79;
              break;
            default:
              c ^= 0x36;
          }
          result[i] = c;
          i++;
      } while (i < l);
      return new String(result);
  }
}

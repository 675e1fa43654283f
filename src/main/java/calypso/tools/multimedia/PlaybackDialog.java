/*
 * Shows a modal dialog with two selection panels, one per operation, plus help and close buttons,
 * and runs one operation at a time with a progress window. The constructor builds the layout,
 * creates both SelectionPanel instances and then runs checkStatus, which queries the store and
 * disables any panel whose data check fails. startOperation locks both panels and the dialog,
 * shows progress and hands control to the chosen panel's runTask. finishOperation unlocks
 * everything and reports the result. Labels and messages come from two resource bundles, and each
 * lookup falls back to a supplied default and logs the failure.
 */
package calypso.tools.multimedia;

import calypso.ServerConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog z dwoma panelami wyboru oraz przyciskami pomocy i zamkniecia.
 */
public class PlaybackDialog extends JDialog {
  /**
   * Logger.getLogger returns the same named logger for every caller, so this instance field shares
   * a logger with any other code that asks for that name.
   */
  private Logger logger = Logger.getLogger(decodeString(""));
  static ResourceBundle labels = ResourceBundle.getBundle(decodeString(""));
  static ResourceBundle texts =
      ResourceBundle.getBundle(decodeString(""));
  /**
   * When true, startOperation skips runTask and reports failure at once through
   * finishOperation(false, 0). The constructor sets it from the application config.
   */
  boolean skipPrompts = false;

  /** status zakonczenia programu */
  boolean cancelled = false;
  /** polaczenie z baza danych */
  ServerConnection store;
  calypso.Utilities.progress.ProgressDialog progressDialog;
  SelectionPanel firstOption, secondOption;
  JPanel centerPanel = new JPanel();
  JPanel groupPanel = new JPanel();
  TitledBorder groupBorder;
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  JButton helpButton = new JButton();
  JPanel firstGroupPanel = new JPanel();
  Border emptyBorder;
  TitledBorder firstGroupBorder;
  TitledBorder noTitleBorder;
  JPanel secondGroupPanel = new JPanel();
  TitledBorder secondGroupBorder;
  BorderLayout firstGroupLayout = new BorderLayout();
  BorderLayout secondGroupLayout = new BorderLayout();
  BorderLayout centerLayout = new BorderLayout();
  BorderLayout rootLayout = new BorderLayout();
  GridLayout groupLayout = new GridLayout();
  JButton closeButton = new JButton();
  /**
   * Stays at -1 until startOperation records 0 or 1. finishOperation reads this field, not its own
   * parameter, to pick the replacement text in its error message.
   */
  int mode = -1;

  public PlaybackDialog(JDialog owner, ServerConnection store) throws HeadlessException {
    // The dialog is modal, so show() blocks its caller until the dialog closes;
    // PlaybackPanel.runDialog relies on this.
    super(owner, true);

    try {
      FileHandler handler = calypso.Utilities.DbMigrator.createFileHandler();

      logger.addHandler(handler);
      logger.setLevel(handler.getLevel());
      logEntering(decodeString(""), decodeString(""));

      this.store = store;
      // buildUi must run before checkStatus, because checkStatus calls disableControls on panels
      // that only exist once buildUi has created them.
      buildUi();
      checkStatus();
      pack();
      addListeners();
      new calypso.Utilities.DbMigrator().trackDialogResize(this);
      skipPrompts = new calypso.Configuration.AppConfig().isLogEnabled();

    }
    catch (Exception e) {
      // Any failure in this sequence is only printed, which leaves the dialog partly built and
      // possibly without listeners.
      e.printStackTrace();
    }
  }

  private void buildUi() throws Exception {
    emptyBorder = BorderFactory.createEmptyBorder();
    firstGroupBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                        getMessage(decodeString(""), decodeString("")));
    noTitleBorder = new TitledBorder("");
    secondGroupBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
        getMessage(decodeString(""), decodeString("")));
    setTitle(getMessage(decodeString(""), decodeString("")));
    groupBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                   decodeString(""));
    getContentPane().setLayout(rootLayout);
    centerPanel.setLayout(centerLayout);
    groupPanel.setBorder(groupBorder);
    groupPanel.setLayout(groupLayout);
    buttonPanel.setLayout(buttonLayout);
    helpButton.setText(getLabel(decodeString(""),decodeString("")));
    firstGroupPanel.setBorder(firstGroupBorder);
    firstGroupPanel.setLayout(firstGroupLayout);
    secondGroupPanel.setBorder(secondGroupBorder);
    secondGroupPanel.setLayout(secondGroupLayout);
    buttonLayout.setVgap(30);
    centerLayout.setVgap(5);
    rootLayout.setVgap(5);
    groupLayout.setRows(2);
    closeButton.setText(getLabel(decodeString(""), decodeString("")));
    getContentPane().add(centerPanel, decodeString(""));
    centerPanel.add(groupPanel, decodeString(""));
    groupPanel.add(firstGroupPanel, null);
    groupPanel.add(secondGroupPanel, null);
    centerPanel.add(buttonPanel, decodeString(""));

    // Each panel's title comes from getLabel(int), which queries the store, so building the UI
    // already needs a working connection.
    firstOption = new SelectionPanel(this, getLabel(0), store);
    firstGroupPanel.add(firstOption, null);
    secondOption = new SelectionPanel(this, getLabel(1), store);
    secondGroupPanel.add(secondOption, null);
    buttonPanel.add(helpButton, null);
    buttonPanel.add(closeButton, null);
  }

  private void addListeners() {
    helpButton.addActionListener(new HelpButtonListener(this));
    closeButton.addActionListener(new CloseButtonListener(this));
  }

  /**
   * Zwraca etykiete dla podanej wartosci indeksu.
   * @param i indeks etykiety (0 lub 1)
   */
  private String getLabel(int i) {
    Vector v;
    Vector rows;

    // The vector holds the single query parameter passed to queryRows.
    v = new Vector(1);

    try {
      if (i == 0) { /*pierwsza etykieta*/
        v.add(decodeString(""));
        rows = store.queryRows(decodeString(""), v);

        // The result is a vector of row vectors; the label is the first column of the first row.
        if (rows.size() != 0) {
          return ( (Vector) rows.get(0)).get(0).toString();
        }
        else {
          // The empty result vector is reused as the parameter list for a fallback query.
          rows.clear();
          rows.add(decodeString(""));
          rows = store.queryRows(decodeString(""),rows);

          if (rows.size() != 0) {
            return ( (Vector) rows.get(0)).get(0).toString();
          }
        }
      }
      else { /*druga etykieta*/
        // Any index other than 0 takes this branch, not only 1.
        v.add(decodeString(""));
        rows = store.queryRows(decodeString(""), v);

        if (rows.size() != 0) {
          return ( (Vector) rows.get(0)).get(0).toString();
        }
      }
    }
    catch (Exception ex) {
      // Query failures are logged, not thrown, so a missing label never stops the dialog from
      // opening.
      log(decodeString("") +
          ex.getMessage(), false);
    }

    return decodeString("");
  }
  private String getLabel(String key,String defaultValue) {
    String keyValue;
    logEntering(decodeString(""), new Object[] {key, defaultValue});
    try {
      // ResourceBundle.getString throws MissingResourceException for an unknown key; the catch
      // turns that into the default value.
      keyValue = labels.getString(key);
    }
    catch (Exception ex) {
      log(decodeString("")+ex.getMessage(),false);
      logExiting(decodeString(""),defaultValue);
      return defaultValue;
    }
    logExiting(decodeString(""),keyValue);
    return keyValue;
  }

  /**
   * Funkcja zwraca tekst wiadomosci programu o podanym identyfikatorze.
   * @param key identyfikator tekstu do wyswietlenia
   * @param defaultValue tekst do uzycia w razie niepowodzenia
   */
  private String getMessage(String key,String defaultValue) {
    String keyValue;

    //Wchodzac do funkcji 
    logEntering(decodeString(""), new Object[] {key, defaultValue});
    try {
      // Same lookup and fallback as getLabel(String, String), but against the texts bundle instead
      // of labels.
      keyValue = texts.getString(key);
    }
    catch (Exception ex) {
      /*Zglaszanie bledu*/
      log(decodeString("") + ex.getMessage(), false);
      //po oblsudzeniu bledu: opuszczanie danej funkcji
      logExiting(decodeString(""), defaultValue);
      return defaultValue;
    }
    logExiting(decodeString(""), keyValue);
    return keyValue;
  }

  /**
   * Otwiera plik pomocy w przegladarce.
   */
  private void openHelp() {
    String url;
    File file;

    try {
      com.Ostermiller.util.Browser.init();
      url = getMessage(decodeString(""),
                       decodeString(""));
      file = new File(url);
      // The path is turned into a URL before the existence check, so a missing file still builds a
      // URL; it is only rejected below.
      url = file.toURL().toString();

      if (!file.exists()) {
        throw new Exception(decodeString("") +
                            file.getAbsoluteFile() + "");
      }

      com.Ostermiller.util.Browser.displayURL(url);
    }
    catch (Exception ex) {
      log(decodeString("") + ex.getMessage(), false);
      // The exception text, including the absolute path for a missing file, becomes the body of
      // the error dialog.
      javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage(),
                                                getLabel(decodeString(""), decodeString("")), javax.swing.JOptionPane.ERROR_MESSAGE);
    }
  }

  void log(String message, boolean debug) {
    // A debug message goes to FINEST and stops there unless SelectionPanel.debugMode is set, in
    // which case it is also logged at INFO. A non-debug message always goes to INFO.
    if (debug) {
      logger.finest(message);

      if (!SelectionPanel.debugMode) {
        return;
      }
    }

    logger.info(message);
  }

  void logEntering(String methodName, Object params) {
    logger.entering(decodeString(""), String.valueOf("") + methodName + decodeString(""), params);
  }

  void logEntering(String methodName) {
    logger.entering(decodeString(""), String.valueOf("") + methodName + decodeString(""));
  }

  void logExiting(String methodName, Object params) {
    logger.exiting(this.getClass().getName(), String.valueOf("") + methodName + decodeString(""), params);
  }

  void logExiting(String methodName) {
    logger.exiting(decodeString(""), String.valueOf("") + methodName + decodeString(""));
  }

  void logThrowing(String methodName, Throwable ex) {
    logger.throwing(decodeString(""), String.valueOf("") + methodName + decodeString(""), ex);
  }

  /*Wyswietlanie dialogu wykonywania operacji*/
  private void showProgress(int mode) {
    // The second message key has the mode appended, so each mode can have its own progress text.
    progressDialog = new calypso.Utilities.progress.ProgressDialog(null,
        getMessage(decodeString(""),
                   decodeString("")),
        false,
        getMessage(decodeString("") + mode,
                   decodeString("")),
        1000L);
    progressDialog.show();
    // The progress dialog is also a Runnable and is started on its own thread after being shown.
    // hideProgress is what later closes it.
    new Thread(progressDialog).start();
  }

  public void hideProgress() {
    if (progressDialog != null) {
      progressDialog.close();
      // Clearing the reference makes a second hideProgress call do nothing.
      progressDialog = null;
    }
  }

  public void setBusyCursor(boolean busy) {
    // Without debugMode the wait cursor stays set. With debugMode set, execution falls through and
    // resets the cursor to the default at once.
    if (busy) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      if (!SelectionPanel.debugMode) {
        return;
      }
    }

    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void startOperation(int mode) {
    // Any mode other than 0 or 1 only records the mode and changes nothing else.
    this.mode = mode;

    // Mode 0 drives firstOption and mode 1 drives secondOption. Both lock both panels first so a
    // second operation cannot start while one is running.
    if (mode == 0) {
      /*Blokowanie przyciskow, blokowanie formantow*/
      firstOption.setActionEnabled(false);
      secondOption.setActionEnabled(false);
      this.setEnabled(false);
      /*Wyswietlenie dialogu postepu wykonywania operacji*/
      showProgress(mode);

      if (!skipPrompts) {
        firstOption.runTask();
      }
      else {
        finishOperation(false, 0);
      }
    }
    else if (mode == 1) {
      /*Blokowanie przyciskow, blokowanie formantow*/
      firstOption.setActionEnabled(false);
      secondOption.setActionEnabled(false);
      /*Wyswietlenie dialogu postepu wykonywania operacji*/
      showProgress(mode);
      this.setEnabled(false);

      if (!skipPrompts) {
        secondOption.runTask();
      }
      else {
        finishOperation(false, 0);
      }
    }
  }

  /*Zakonczenie operacji*/
  public void finishOperation(boolean result, int mode) {
    // Unlocking and hiding progress happen before any message, so the dialog is usable again
    // whichever branch reports the outcome.
    String message;

    /* upewnij sie ze interfejs jest odblokowany */
    this.setEnabled(true);
    hideProgress();

    secondOption.setActionEnabled(true);
    firstOption.setActionEnabled(true);

    if (!result) {
      message = getMessage(decodeString(""),
                           decodeString(""));

      // Without debugMode, each case breaks after setting its message. With debugMode, cases fall
      // through: mode 0 passes through cases 1, 2 and 3, so case 3's message is the one shown. A
      // mode outside 0 to 3 keeps the generic message set above.
      switch (mode) {
        case 0:
          message = getMessage(decodeString(""),
                               decodeString(""));

          if (!SelectionPanel.debugMode) {
            break;
          }
        case 1:
          message = getMessage(decodeString(""),
                               decodeString(""));

          if (!SelectionPanel.debugMode) {
            break;
          }
        case 2:
          message = getMessage(decodeString(""),
                               decodeString(""));

          if (!SelectionPanel.debugMode) {
            break;
          }
        case 3:
          message = getMessage(decodeString(""), decodeString(""));

          if (!SelectionPanel.debugMode) {
            break;
          }
      }

      javax.swing.JOptionPane.showMessageDialog(this, message.replaceAll("",
                                                              (this.mode == 1) ?
                                                              decodeString("") :
                                                              decodeString("")),
          getMessage(decodeString(""),
                     decodeString("")),
          javax.swing.JOptionPane.ERROR_MESSAGE);

      // Unless debugMode is set, a failure ends here. With debugMode, the information dialog below
      // is shown as well.
      if (!SelectionPanel.debugMode) {
        return;
      }
    }

    javax.swing.JOptionPane.showMessageDialog(this,
                                              decodeString(""),
                                              decodeString(""),
                                              javax.swing.JOptionPane.INFORMATION_MESSAGE);
  }

  /*Ustawienie znacznika zakonczenia.*/
  public void cancel() {
    // PlaybackPanel reads this flag after the modal dialog returns to decide whether to refresh
    // its status panel.
    cancelled = true;
  }

  /*Czy ustawiono znacznik zakonczenia.*/
  public boolean isCancelled() {
    return cancelled;
  }

  /*
   * Sprawdzenie, czy panele wyboru maja byc dostepne; przy braku
   * odpowiednich danych panele sa blokowane
   */
  private void checkStatus() {
    Vector v;
    Vector rows;
    int rights;
    boolean flag;

    try {
      v = new Vector(0);
      v.add(decodeString(""));

      // If this query returns no rows, get(0) throws, and the silent catch below leaves both
      // panels enabled.
      rows = store.queryRows(decodeString(""), v);

      if (Integer.parseInt(((Vector) rows.get(0)).get(0).toString()) == 0) {
        firstOption.disableControls();
      }

      rows.clear();
      rows.add(decodeString(""));
      // The rows vector is reused as the parameter list for the second query.
      rows = store.queryRows(decodeString(""), rows);

      flag = false;

      if (rows.size() != 0) {
        v = new Vector(0);

        /*wystarczy jeden wiersz z ustawionym bitem 6*/
        for (int i = 0; i < rows.size(); i++) {
          // Each value is cast to byte before the bit test, so only its low eight bits count; for
          // example, 320 becomes 64.
          rights = Integer.parseInt(( (Vector) rows.get(i)).get(0).toString());

          // One matching row is enough to keep secondOption enabled; later rows cannot clear the
          // flag.
          if (calypso.Utilities.DbMigrator.getBit( (byte) rights, 6) == 1) {
            flag = true;
          }

        }
      }

      if (!flag) {
        secondOption.disableControls();
      }
    }
    catch (Exception ex) {
    }
  }

  static void showHelp(PlaybackDialog dialog) {
    dialog.openHelp();
  }

  private static String decodeString(String s) {
    // The early return guards the do-while below, which reads result[0] before checking the
    // length.
    if (s.length() == 0) return "";
    char[] result = s.toCharArray();
    int l = result.length;
    int i = 0;
    /*pierwszy znak jest przetwarzany zawsze, nastepne do konca napisu*/
    do {

      char c = result[i];
      // Each character is XORed with one of five constants chosen by its position modulo 5.
      // Applying the method twice gives back the input, because XOR is its own inverse.
      switch(i % 5) {
        case 0:
          c ^= 0x44;
          break;
        case 1:
          c ^= 0x4a;
          break;
        case 2:
          c ^= 0x17;
          break;
        case 3:
          c ^= 0x0f;
          break;
        default:
          c ^= 0x52;
      }
      result[i] = c;
      i++;
    } while (i < l);
      return new String(result);
  }
}

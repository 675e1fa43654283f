package calypso.tools.multimedia;

import calypso.ServerConnection;
import calypso.Utilities.DbMigrator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/*
 * Pannello delle opzioni con tre JCheckBox, i cui valori vengono letti e
 * salvati tramite la connessione al server, secondo la modalita' individuata.
 */
public class OptionsPanel extends JPanel
   {
   //------------------------------[Variabili]-------------------------------------------- 
   private Logger logger = Logger.getLogger(getClass().getName());
   private static FileHandler log;
   static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
   
   public static final int MODE_STRICT = 0;
   public static final int MODE_LENIENT = 1;
   
   int mode = -1;
   
   /**
    * La chiave della quale bisogna controllare l'esistenza su DB,
    * per individuare quale "modalita'" di funzionamento si deve adoperare.
    * <br>Default = (stringa vuota)
    */
   String key = "";
   
   /**
    * Contrassegno di contenuto modificato.
    */
   boolean dirty = false;

   boolean savedFirst = false;
   boolean savedSecond = false;
   boolean savedThird = false;

   ServerConnection store = null;
   
   //------------------------------[Componenti elementari]-------------------------------
   JPanel outerPanel = new JPanel();
   
   JPanel middlePanel = new JPanel();
   
   JPanel leftPanel = new JPanel();
   TitledBorder leftBorder;
   JCheckBox firstBox = new JCheckBox();
   JCheckBox secondBox = new JCheckBox();
   
   JPanel rightPanel = new JPanel();
   TitledBorder rightBorder;
   JCheckBox thirdBox = new JCheckBox();

   GridBagLayout rightLayout = new GridBagLayout();
   GridBagLayout leftLayout = new GridBagLayout();
   GridBagLayout middleLayout = new GridBagLayout();
   BorderLayout outerLayout = new BorderLayout();
   BorderLayout rootLayout = new BorderLayout();
   
   
   //------------------------------[Costruttore]-----------------------------------------
   public OptionsPanel(String key, ServerConnection store)
      {
      try
         {
         // Servizi di logging su file
         if (log == null)
            {
            log = DbMigrator.createFileHandler();
            logger.addHandler(log);
            }
         logger.setLevel(log.getLevel());
         logEntering(decodeString(""));
         
         this.store=store;
         this.key=key.trim();
         this.initComponents();
         detectMode();
         refreshState();
         this.registerListeners();
         }
      catch (Exception exc)
         {
         logThrown(decodeString(""), exc);
         logExiting(decodeString(""));
         }
      }

   //------------------------------[Inizializzazione]------------------------------------
   private void initComponents() throws Exception
      {
      logEntering(decodeString(""));

      // Inizializzazioni preliminari
      leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decodeString(""));
      rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decodeString(""));
      this.setLayout(rootLayout);
      outerPanel.setLayout(outerLayout);
      middlePanel.setLayout(middleLayout);
      leftPanel.setLayout(leftLayout);
      leftPanel.setBorder(leftBorder);
      firstBox.setActionCommand(decodeString(""));
      firstBox.setText(decodeString(""));
      firstBox.setSelected(true);
      secondBox.setActionCommand(decodeString(""));
      secondBox.setText(decodeString(""));
      secondBox.setSelected(true);
      rightPanel.setBorder(rightBorder);
      rightPanel.setLayout(rightLayout);
      thirdBox.setText(decodeString(""));
      thirdBox.setSelected(true);

      this.add(outerPanel, decodeString(""));
      outerPanel.add(middlePanel,  decodeString(""));
      middlePanel.add(leftPanel, new GridBagConstraints(
         0, 0, 1, 1, 1.0, 1.0
         ,GridBagConstraints.WEST,
         GridBagConstraints.NONE, new Insets(10, 6, 15, 0), 0, 0));
      leftPanel.add(firstBox, new GridBagConstraints(
         0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST,
         GridBagConstraints.NONE, new Insets(1, 7, 0, 7), 19, 0));
      leftPanel.add(secondBox, new GridBagConstraints(
         0, 1, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST,
         GridBagConstraints.NONE, new Insets(10, 7, 11, 7), 9, 0));
      middlePanel.add(rightPanel, new GridBagConstraints(
         1, 0, 1, 1, 1.0, 1.0
         ,GridBagConstraints.WEST,
         GridBagConstraints.NONE, new Insets(10, 10, 15, 28), 0, 0));
      rightPanel.add(thirdBox, new GridBagConstraints(
         0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST,
         GridBagConstraints.NONE, new Insets(0, 7, 45, 6), 32, 0));
      
      logExiting(decodeString(""));
      }
   
   /**
    * Assegna i gestori di eventi alle caselle.
    */
   private void registerListeners()
      {
      logEntering(decodeString(""));
      firstBox.addActionListener(new FirstBoxListener(this));
      secondBox.addActionListener(new SecondBoxListener(this));
      thirdBox.addActionListener(new ThirdBoxListener(this));
      logExiting(decodeString(""));
      }
   
   /**
    * @see #mode
    */
   private void detectMode()
      {
      try
         {
         // Individua la modalita' di funzionamento
         Vector singleColumnTable = new Vector(1);
         singleColumnTable.add(decodeString(""));
         Vector readResultset = store.queryRows(
            decodeString("")+key,singleColumnTable);
         if (readResultset.size() == 1 || key.equals(""))
            {
            mode = MODE_STRICT;
            return;
            }
         else
            // altrimenti
            {
            // Il vettore dei risultati viene riusato come elenco delle colonne
            readResultset.clear();
            readResultset.add(decodeString(""));
            readResultset = store.queryRows(
               decodeString("")+key,readResultset);
            if (readResultset.size() == 1)
               mode = MODE_LENIENT;
            }
         }
      catch (Exception exc)
         {
         log(decodeString("")+key+decodeString("")
            +exc.getMessage(), false);
         }
      }// detectMode
   
   /**
    * Rilegge le impostazioni secondo la modalita' individuata e ne conserva
    * una copia, usata da isChanged().
    */
   public void refreshState()
      {
      if (mode == MODE_STRICT)
         {
         this.readSettings();
         if (!SelectionPanel.debugMode)
            {
            savedFirst = firstBox.isSelected();
            savedSecond = secondBox.isSelected();
            savedThird = thirdBox.isSelected();
            return;
            }
         }
      
      if (mode == MODE_LENIENT)
         this.readSettingsAlt();

      // Aggiorna la copia dello stato delle caselle
      savedFirst = firstBox.isSelected();
      savedSecond = secondBox.isSelected();
      savedThird = thirdBox.isSelected();

      } // refreshState
   
   /**
    * Imposta i JCheckBox del presente pannello.
    * @param secondSelected stato della seconda casella
    * @param firstSelected stato della prima casella
    * @param thirdSelected stato della terza casella
    */
   public void setOptions(boolean secondSelected, boolean firstSelected, boolean thirdSelected)
      {
      secondBox.setSelected(secondSelected);
      firstBox.setSelected(firstSelected);
      thirdBox.setSelected(thirdSelected);
      }
   
   /**
    * [Modo stretto]<br>
    * Legge da DB i tre campi relativi alla chiave e imposta i JCheckBox di conseguenza.
    */
   private void readSettings()
      {
      logEntering(decodeString(""));
      try
         {
         Vector columns = new Vector(3); 
         columns.add(decodeString(""));
         columns.add(decodeString(""));
         columns.add(decodeString(""));
         Vector readResultset = store.queryRows(
            decodeString("")+key
            ,columns);
         if (readResultset.size() == 1)
            {
            Vector nextResult = (Vector)readResultset.get(0);
            if (nextResult.size() == 3)
               {
               firstBox.setSelected(nextResult.get(0).equals(""));
               secondBox.setSelected(nextResult.get(1).equals(""));
               thirdBox.setSelected(nextResult.get(2).equals(""));
               }
            }
         }
      catch (Exception exc)
         {
         log(decodeString("")
            +key+decodeString("")+exc.getMessage(), false);
         }
      logExiting(decodeString(""));
      } //readSettings
   
   /**
    * [Modo tollerante]<br>
    * Legge da DB i tre campi relativi alla chiave e imposta i JCheckBox di conseguenza.
    */
   private void readSettingsAlt()
      {
      logEntering(decodeString(""));
      try
         {
         Vector columns = new Vector(3);
         columns.add(decodeString(""));
         columns.add(decodeString(""));
         columns.add(decodeString(""));
         Vector readResultset = store.queryRows(
            decodeString("")+key,
            columns);
         if (readResultset.size() == 1)
            {
            Vector nextResult = (Vector)readResultset.get(0);
            if (nextResult.size() == 3)
               {
               firstBox.setSelected(nextResult.get(0).equals(""));
               secondBox.setSelected(nextResult.get(1).equals(""));
               thirdBox.setSelected(nextResult.get(2).equals(""));
               }
            }
         }
      catch (Exception e)
         {         
         log(decodeString("")
           +key+decodeString("")+e.getMessage(), false);
         }
      logExiting(decodeString(""));
      }// readSettingsAlt
          
   /**
    * [Modo stretto]<br>
    * Compone il comando con lo stato dei tre JCheckBox e la chiave, e lo invia al server.
    * @return l'esito riportato dal server, false in caso di errore
    */ 
   private boolean writeSettings()
      {
      logEntering(decodeString(""));
      boolean report = false;
      try
         {
         StringBuffer composite = new StringBuffer(decodeString(""));
         composite.append(decodeString("")+(firstBox.isSelected()? "": ""));
         composite.append(decodeString("")+(secondBox.isSelected()? "": ""));
         composite.append(decodeString("")+(thirdBox.isSelected()? "": ""));
         composite.append(decodeString("")+key);
         report = store.updateRecords(composite.toString());
         }
      catch (Exception exc)
         {
         log(decodeString("")
           +key+decodeString("")+exc.getMessage(), false);
         }
      logExiting(decodeString(""));
      return report;
      } // writeSettings

   /**
    * [Modo tollerante]<br>
    * Compone il comando con lo stato dei tre JCheckBox e la chiave, e lo invia al server.
    * @return l'esito riportato dal server, false in caso di errore
    */
   private boolean writeSettingsAlt()
      {
      logEntering(decodeString(""));
      boolean report = false;
      try
         {
         StringBuffer composite = new StringBuffer(decodeString(""));
         composite.append(decodeString("")+(firstBox.isSelected()? "": ""));
         composite.append(decodeString("")+(secondBox.isSelected()? "": ""));
         composite.append(decodeString("")+(thirdBox.isSelected()? "": ""));
         composite.append(decodeString("")+key);
         report = store.updateRecords(composite.toString());
         }
      catch (Exception exc)
         {
         log(decodeString("")
           +key+decodeString("")+exc.getMessage(), false);
         }
      logExiting(decodeString(""));
      return report;
      } // writeSettingsAlt
   
   //------------------------------------------------------------------------------------
   
   /**
    * Contrassegna come modificato il contenuto delle caselle.
    */
   void markDirty()
      {
      dirty = true;
      }
   
   /**
    * Registra un messaggio.
    * @param fine true per registrare a livello FINEST (e, in debug, anche a livello INFO);
    * false per registrare a livello INFO.
    */
   void log(String message, boolean fine)
      {
      if (fine)
         {
         logger.finest(message);
         if (!SelectionPanel.debugMode)
            return;
         }
      logger.info(message);
      }
   
   void logEntering(String message,Object params)
      {
      StringBuffer b = new StringBuffer("");
      logger.entering(getClass().getName(),b.append(message).append(decodeString("")).toString(),params);
      }
   void logEntering(String message)
      {
      StringBuffer b = new StringBuffer("");
      logger.entering(getClass().getName(),b.append(message).append(decodeString("")).toString());
      }
   void logExiting(String message,Object params)
      {
      StringBuffer b = new StringBuffer("");
      logger.exiting(getClass().getName(),b.append(message).append(decodeString("")).toString(),params);
      }
   void logExiting(String message)
      {
      StringBuffer b = new StringBuffer("");
      logger.exiting(getClass().getName(),b.append(message).append(decodeString("")).toString());
      }
   void logThrown(String message,Throwable exc)
      {
      StringBuffer b = new StringBuffer("");
      logger.throwing(getClass().getName(),b.append(message).append(decodeString("")).toString(),exc);
      }

   //------------------------------------------------------------------------------------

   /**
    * Indica se lo stato di almeno uno dei JCheckBox differisce da quello
    * memorizzato dall'ultimo refreshState().
    */
   public boolean isChanged()
      {
      if (savedFirst == firstBox.isSelected()
         && savedSecond == secondBox.isSelected()
         && savedThird == thirdBox.isSelected())
         return false;
      return true;
      }
   
   /**
    * Salva lo stato dei JCheckBox secondo la modalita' individuata.
    * Se nessuna modalita' e' stata individuata, restituisce true.
    */
   public boolean saveOptions()
      {
      if (mode == MODE_STRICT)
         return writeSettings();
      if (mode == MODE_LENIENT)
         return writeSettingsAlt();
      return true;
      }

   /**
    * Decodifica una stringa offuscata tramite XOR con una chiave ciclica di cinque valori.
    */
   private static String decodeString(String theString)
      {
      if (theString.length() == 0) return "";
      char[] phrase= theString.toCharArray();
      int loopCeiling = 0;
      do
         {
         char currentCryca = phrase[loopCeiling];
         int c;
         switch(loopCeiling%5)
            {
            case 0 : c=119; break;
            case 1 : c=28; break;
            case 2 : c=15; break;
            case 3 : c=17; break;
            default : c=30;
            }
         currentCryca ^= c; phrase[loopCeiling] = currentCryca;
         loopCeiling++;
         }
      while (loopCeiling < phrase.length);
      return new String(phrase);
      }
    
   } // OptionsPanel

package calypso.tools.database;

import calypso.Database;
import calypso.MainFrame;
import calypso.TransferWindow;
import calypso.Network.SoftwareUpgrades.UpgradeFileFilter;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.progress.ProgressDialog;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for choosing the database location.
 * Works in one of three modes: create, open and repair.
 */
public class DatabaseLocationDialog extends JDialog {
    
    ResourceBundle labelBundle  = ResourceBundle.getBundle(decryptString(""));
    ResourceBundle messageBundle = ResourceBundle.getBundle(decryptString(""));
    private Logger logger = Logger.getLogger(decryptString(""));
    private static FileHandler fileHandler;
    
    // GUI components
    JPanel contentPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonFlowLayout = new FlowLayout();
    JButton confirmButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton  = new JButton();
    JPanel pathPanel = new JPanel();
    JTextField pathField = new JTextField(30);
    JButton browseButton = new JButton();
    TitledBorder centerBorder;
    
    Database database;
    MainFrame owner = null;
    
    public final String primaryText = decryptString("");
    public final String secondaryText = decryptString("");
    public final String tertiaryText = decryptString("");
    
    // Dialog modes
    public final int modeCreate = 0;
    public final int modeOpen = 1;
    public final int modeRepair = 2;
    
    ProgressDialog progressDialog;
    
    private File selectedDirectory;
    private boolean confirmed = false;
    private int mode = modeOpen;
    private String helpPath = decryptString("");
    
    // Layout managers
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout centerLayout = new GridBagLayout();
    
    // Button groups
    ButtonGroup buttonGroup = new ButtonGroup();
    TitledBorder pathBorder;
    JLabel infoLabel = new JLabel();
    JLabel pathLabel = new JLabel();
    GridBagLayout pathLayout = new GridBagLayout();
    
    public static boolean skipFlag;

    /**
     * Creates the dialog with the specified parent, database and mode.
     */
    public DatabaseLocationDialog(MainFrame parent, Database database, int mode) {
        super(parent, true);
        boolean previousSkipFlag = skipFlag;
        
        try {
            
            if (fileHandler == null) {
                fileHandler = DbMigrator.createFileHandler();
                logger.addHandler(fileHandler);
            }
            logger.setLevel(fileHandler.getLevel());
            
            logger.entering(getClass().getName(), decryptString(""));
            
            this.owner = parent;
            this.mode = mode;
            this.database = database;
            
            configureForMode();
            layoutComponents();
            configureActionCommands();
            loadSelectedDirectory();
            addListeners();
            pack();
            
            logger.exiting(getClass().getName(), decryptString(""));
        } catch (Exception e) {
            logInfo(e.toString() + decryptString(""));
            logger.throwing(getClass().getName(), decryptString(""), e);
            e.printStackTrace();
        }
        
        if (TransferWindow.flag) {
            skipFlag = !previousSkipFlag;
        }
    }
    
    /**
     * Layout GUI components.
     */
    private void layoutComponents()
        throws Exception {
        
        contentPanel.setLayout(borderLayout);
        centerPanel.setLayout(centerLayout);
        buttonPanel.setLayout(buttonFlowLayout);
        
        confirmButton.setText(getMessage(decryptString(""), decryptString("")));
        confirmButton.addActionListener(new ConfirmButtonListener(this));
        
        cancelButton.setText(getLabel(decryptString(""), decryptString("")));
        helpButton.setText(getLabel(decryptString(""), decryptString("")));
        pathPanel.setLayout(pathLayout);
        pathField.setText("");
        browseButton.setText(getLabel(decryptString(""), decryptString("")));
        centerPanel.setBorder(centerBorder);
        pathPanel.setBorder(pathBorder);
        pathLabel.setText(getMessage(decryptString(""), decryptString("")));
        
        getContentPane().add(contentPanel, decryptString(""));
        
        contentPanel.add(centerPanel, decryptString(""));
        
        centerPanel.add(pathPanel, 
                        new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0
                            , GridBagConstraints.WEST
                               , GridBagConstraints.HORIZONTAL
                                     , new Insets(3, 0, 0, 0), 139, 3));
        
        buttonPanel.add(confirmButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        contentPanel.add(buttonPanel, decryptString(""));
        
        pathPanel.add(pathLabel, 
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                         , GridBagConstraints.WEST
                            , GridBagConstraints.NONE
                                 , new Insets(17, 3, 11, 0), 6, -1));
            
        pathPanel.add(pathField, 
                      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            , GridBagConstraints.WEST
                               , GridBagConstraints.HORIZONTAL
                                   , new Insets(17, 0, 3, 0), 2, 2));
                                   
        pathPanel.add(browseButton, 
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                            , GridBagConstraints.CENTER
                               , GridBagConstraints.NONE
                                   , new Insets(17, 0, 3, 6), 6, 0));
                        
    }
    
    /**
     * Handle OK button click.
     * Performs the action that belongs to the button's action command.
     */
    void onConfirm(ActionEvent e) {
        
        if (confirmButton.getActionCommand().equals(decryptString(""))) {
            startCreation();
            if (!skipFlag) return;
        }
        
        if (confirmButton.getActionCommand().equals(decryptString(""))) {
            if (confirmAction() == false) return;
            applyNewLocation();
            if (!skipFlag) return;
        }
         
        if (confirmAction() == true) applyExistingLocation();     
    }
    
    /**
     * Add listeners to components.
     */
    private void addListeners() {
        browseButton.addActionListener(new BrowseButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        helpButton.addActionListener(new HelpButtonListener(this));
        pathField.getDocument().addDocumentListener(new DocumentChangeListener(this));
    }
    
    /**
     * Configure action commands for buttons based on mode.
     */
    private void configureActionCommands() {
        
        // Configure OK button
        if (mode == modeCreate) {
            confirmButton.setActionCommand(decryptString(""));
            if (!skipFlag) return;
        }   
         
        if (mode == modeRepair) {
            confirmButton.setActionCommand(decryptString(""));
            if (!skipFlag) return;
        }
        
        confirmButton.setActionCommand(decryptString(""));
    }
    
    /**
     * Browse for directory using JFileChooser.
     */
    private void browseDirectory() {
        
        JFileChooser chooser = new JFileChooser();
        new UpgradeFileFilter();
        chooser.setCurrentDirectory(selectedDirectory);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setApproveButtonText(getMessage(decryptString(""),
                                                decryptString("")));
        
        
        int result = chooser.showOpenDialog(owner);
        
        if (result == JFileChooser.APPROVE_OPTION) {
            selectedDirectory = chooser.getSelectedFile();
            pathField.setText(selectedDirectory.getAbsolutePath());
        }
    }
    
    /**
     * Check if directory contains the expected database files.
     */
    private boolean isValidDatabase(File directory) {
        
        if (directory.exists() == false) return false;
       
        File probe = new File(directory.getAbsolutePath() + File.separator + decryptString(""));
        if (probe.exists() == false) return false;
        
        probe = new File(directory.getAbsolutePath() + File.separator + decryptString(""));
        if (probe.exists() == false) return false;
        
        probe = new File(directory.getAbsolutePath() + File.separator + decryptString(""));
        if (probe.exists() == false) return false;
        
        return true;
    }
    
    /**
     * Check if the specified directory is the default location taken from the system properties.
     */
    private boolean isDefaultLocation(File directory) {
        File dflt = new File(System.getProperty(decryptString("")));
        System.out.println(decryptString("") + directory.getAbsolutePath() + "");
        System.out.println(decryptString("") + dflt.getAbsolutePath() + "");
        return dflt.equals(directory);
    }
    
    /**
     * Load the last used path from the database; otherwise use the default location.
     * Ensure the UI path field always reflects the in-memory selection.
     */
    private void loadSelectedDirectory() {
        
        load:
        {
            try {
                Vector<String> fields = new Vector<String>(1);
                String key = decryptString("") + confirmButton.getActionCommand() + decryptString("");
                fields.add(decryptString(""));
                Vector<Vector<String>> records = database.queryRows(
                    decryptString("") + key + "", fields);
                if (records.size() == 1) {
                    selectedDirectory = new File(records.get(0).get(0).toString());
                    if (!skipFlag) break load;
                }
                selectedDirectory = new File(System.getProperty(decryptString("")));
                database.updateRecords(decryptString("") + key + decryptString(""));
                saveSelectedDirectory();
            } catch (Exception e) {
                System.out.println(decryptString("") + e.getMessage());
                selectedDirectory = new File(System.getProperty(decryptString("")));
            }
        }
        
        pathField.setText(selectedDirectory.getAbsolutePath());
        pathField.moveCaretPosition(0);
    }
    
    /**
     * Save the current path in the database.
     */
    private void saveSelectedDirectory() {
        
        String file = selectedDirectory.toURI().toString().trim().replaceAll(decryptString(""), " ");
        if (file.endsWith(decryptString("")) == true) {
            file = file.substring(0, file.indexOf(decryptString("")));
        }
        String key = decryptString("") + confirmButton.getActionCommand() + decryptString("");
        try {
            database.updateRecords(decryptString("") + file.substring(file.indexOf("") +1) + decryptString("")+key+"");
        } catch (Exception e) {
            System.out.println(decryptString("") + e.getMessage());
        }
    }
    
    /**
     * Get dialog title based on mode.
     */
    private String getDialogTitle() {
        if (confirmButton.getActionCommand().equals(decryptString(""))) {
            return getMessage(decryptString(""), decryptString(""));
        } else if (confirmButton.getActionCommand().equals(decryptString(""))) {
            return getMessage(decryptString(""), decryptString(""));
        } else {
            return getMessage(decryptString(""), decryptString(""));
        }
    }
    
    /**
     * Show progress dialog.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(null, getDialogTitle(),
                                            false, decryptString(""),
                                            5000L);
        progressDialog.show();
        new Thread(progressDialog).start();
    }
     
    /**
     * Called when file backup task completes.
     */
    private void onTaskFinished(boolean success, String message) {
        if (progressDialog != null) {
            progressDialog.finish();
            progressDialog = null;
        }
        setEnabled(true);
        String title = getDialogTitle();
        String finishedMessage = getMessage(decryptString(""), decryptString(""));  
        if (success == false) {
            finishedMessage = getMessage(decryptString(""), decryptString(""));
        }
        JOptionPane.showMessageDialog(this, finishedMessage, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Validate the target directory and start the background task.
     */
    private void startCreation() {
        
        String targetDir = pathField.getText().trim();
        
        String yesText = getLabel(decryptString(""), decryptString(""));
        String noText = getLabel(decryptString(""), decryptString(""));
        Object[] buttons = {yesText, noText};
        
        if (targetDir.length() == 0) {
            JOptionPane.showMessageDialog(this, getMessage(decryptString(""), decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (selectedDirectory.getAbsolutePath().trim().equals(targetDir) == false)
            selectedDirectory = new File(targetDir);
        
        if (selectedDirectory.isFile()) {
            JOptionPane.showMessageDialog(this, getMessage(decryptString(""), decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (selectedDirectory.equals(new File(System.getProperty(decryptString(""))))) {
            JOptionPane.showMessageDialog(this, getMessage(decryptString(""), 
                decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return;            
        }

        if (selectedDirectory.exists() == true && containsDatabaseFiles() == true) {
            int answer = JOptionPane.showOptionDialog(this, 
                getMessage(decryptString(""), decryptString("")), 
                getDialogTitle(), 
                JOptionPane.DEFAULT_OPTION, 
                JOptionPane.QUESTION_MESSAGE, 
                null, 
                buttons, 
                buttons[0]);
                
            if (answer != JOptionPane.YES_OPTION) {
                logger.exiting(getClass().getName(), decryptString(""));
                return;
            }
        } else if (selectedDirectory.exists() == false) {
            int answer = JOptionPane.showOptionDialog(this, getMessage(decryptString(""),
                    decryptString("")),
                    getDialogTitle(),
                    JOptionPane.DEFAULT_OPTION, 
                    JOptionPane.WARNING_MESSAGE, 
                    null, 
                    buttons, 
                    buttons[0]);
                    
            if (answer != JOptionPane.YES_OPTION) {
                logger.exiting(getClass().getName(), decryptString(""));
                return;
            }
            
            if (selectedDirectory.mkdirs() == false) {
                JOptionPane.showMessageDialog(this, getMessage(decryptString(""), decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
         
        setEnabled(false);
        
        showProgress();
        
        saveSelectedDirectory();
        
        try {
            database.commit();
        } catch (Exception e) {
            int answer = JOptionPane.showOptionDialog(this, 
                getMessage(decryptString(""), decryptString("")), 
                getDialogTitle(), 
                JOptionPane.DEFAULT_OPTION, 
                JOptionPane.WARNING_MESSAGE, 
                null, 
                buttons, 
                buttons[0]);
                
            if (answer != JOptionPane.YES_OPTION) {
                progressDialog.finish();
                progressDialog = null;
                setEnabled(true);
                logger.exiting(getClass().getName(), decryptString(""));
                return;
            }
        }
         
        
        boolean endsWithSeparator = targetDir.endsWith(File.separator);
        if (endsWithSeparator == false) 
            targetDir = targetDir + File.separator + decryptString("");
            
        if (endsWithSeparator || skipFlag)
            targetDir = targetDir + decryptString("");
        
        FileBackupTask task = new FileBackupTask(progressDialog, targetDir, mode);
        task.addListener(new ProgressForwarder(this));
        new Thread(task).start();
    }
    
    /**
     * Check if the directory contains any of the known database files.
     */
    private boolean containsDatabaseFiles() {
        if (selectedDirectory == null || selectedDirectory.isFile())
            return false;
        
        String[] files = selectedDirectory.list();
        String probe = decryptString("");
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (probe.indexOf(files[i]) != -1)
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Apply an existing location.
     */
    private void applyExistingLocation() {
        File probe = new File(pathField.getText().trim());
        if (probe.isFile()) {
            JOptionPane.showMessageDialog(this, getMessage(decryptString(""), decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        boolean match = selectedDirectory.getAbsolutePath().equals(probe.getAbsolutePath());
        do {
            do {
                if (match == false) {
                    if (isValidDatabase(probe) == false) {
                        showMessage(getMessage(decryptString(""), decryptString("")));
                        break;
                    }
                    
                    if (isDefaultLocation(probe)) {
                        showMessage(getMessage(decryptString(""), decryptString("")));
                        break;
                    }  
                    
                    selectedDirectory = probe;
                    if (!skipFlag) {
                        confirmed = true;
                        saveSelectedDirectory();
                        setVisible(false);
                        return;
                    }
                }
                
                if (isDefaultLocation(selectedDirectory)) {
                    showMessage(getMessage(decryptString(""), decryptString(""))); 
                    break;
                }
                
                if (isValidDatabase(probe) == false)  {
                    showMessage(getMessage(decryptString(""), decryptString("")));
                    break;
                }
                confirmed = true;
                saveSelectedDirectory();
                setVisible(false);
            } while (false);
        } while (false);
    }
    
    /**
     * Apply the new location.
     */
    private void applyNewLocation() {
        File probe = new File(pathField.getText().trim());
        if (probe.isFile()) {
            JOptionPane.showMessageDialog(this, getMessage(decryptString(""), decryptString("")), getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        boolean match = selectedDirectory.getAbsolutePath().equals(probe.getAbsolutePath());
        do {
            do {
                if (match == false) {
                    if (isValidDatabase(probe) == false) {
                        showMessage(getMessage(decryptString(""), decryptString("")));
                        break;
                    }
                    
                    if (isDefaultLocation(probe)) {
                        showMessage(getMessage(decryptString(""), decryptString("")));
                        break;
                    }  
                    
                    selectedDirectory = probe;
                    if (!skipFlag) {
                        confirmed = true;
                        saveSelectedDirectory();
                        setVisible(false);
                        return;
                    }
                }
                
                if (isDefaultLocation(selectedDirectory)) {
                    showMessage(getMessage(decryptString(""), decryptString("")));
                    break;
                }
                
                confirmed = true;
                saveSelectedDirectory();
                setVisible(false);
            } while (false);
        } while (false);
    }
    
    /**
     * Hide the dialog.
     */
    private void hideDialog() {
        setVisible(false);
    }

    /**
     * Check if user confirmed selection.
     */
    public boolean isConfirmed() {
        return confirmed;
    }
    
    /**
     * Get the selected database path, taken from the directory's URI.
     */
    public String getSelectedPath() {
        String pathString = selectedDirectory.toURI().toString().replaceAll(decryptString(""), " ");
        if (pathString.endsWith(decryptString("")) == false) {
            return pathString.substring(pathString.indexOf("")+1) + decryptString("");
        } else {
            return pathString.substring(pathString.indexOf("")+1);
        }
    }
    
    /**
     * Configure UI for the current mode.
     */
    private void configureForMode() {
        
        if (mode == modeOpen) {
            setupOpenMode();
            if (!skipFlag) return;
        }
        
        if (mode == modeCreate) {
            setupCreateMode();
            if (!skipFlag) return;
        }
        
        if (mode == modeRepair)
            setupRepairMode();
    }
    
    /**
     * Setup dialog for create mode.
     */
    private void setupCreateMode() {
        setTitle(getMessage(decryptString(""), decryptString("")));
        pathBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""), decryptString("")));
        centerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""), decryptString("")));
        helpPath = getMessage(decryptString(""), decryptString(""));
    }
    
    /**
     * Setup dialog for open mode.
     */
    private void setupOpenMode() {
        setTitle(getMessage(decryptString(""), decryptString("")));
        pathBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""), decryptString("")));
        centerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""), decryptString("")));
        helpPath = getMessage(decryptString(""), decryptString(""));
    }
    
    /**
     * Setup dialog for repair mode.
     */
    private void setupRepairMode() {
        setTitle(getMessage(decryptString(""), decryptString("")));
        pathBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""),
                                         decryptString("")));
        centerBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getMessage(decryptString(""),
                                         decryptString("")));
        helpPath = getMessage(decryptString(""), decryptString(""));
    }
    
    /**
     * Show help in browser.
     */
    private void showHelp() {
        
        try {
            Browser.init();
            File helpFile = new File(helpPath);
            String urlPath  = helpFile.toURL().toString();
            
            if (helpFile.exists() == false)
                throw new Exception(decryptString("") + helpFile.getAbsoluteFile() + "" );
            else
                logInfo(decryptString("")+urlPath);
        
            Browser.displayURL(urlPath);  

        } catch (Exception e) {
            logInfo(decryptString("") + e.getMessage());
            JOptionPane.showMessageDialog(this, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Show an error message.
     */
    private void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Get a string for the given key from this locale's label resources.
     */
    private String getLabel(String key, String backupString) {
        logger.entering(getClass().getName(), decryptString(""),
                        new Object[]{key, backupString});
        String label = "";
        try {
            label = labelBundle.getString(key);
        } catch (Exception e) {
            logInfo(decryptString("") + e.getMessage());
            
            logger.exiting(getClass().getName(), decryptString(""), backupString);
            return backupString;
        }
        
        logger.exiting(getClass().getName(), decryptString(""), label);
        return label;
    }
    
    /**
     * Update OK button enabled state.
     */
    private void updateConfirmButton() {
        confirmButton.setEnabled(pathField.getText().trim().length() != 0);
    }
    
    /**
     * Get a string for the given key from this locale's message resources.
     */
    private String getMessage(String key, String backupString) {
        logger.entering(getClass().getName(), decryptString(""), new Object[]{key, backupString});
        String message = "";
        
        try {
        
            message = messageBundle.getString(key);
            
        } catch (Exception e) {
            
            logInfo(decryptString("") + e.getMessage());
            logger.exiting(getClass().getName(), decryptString(""), backupString);
            return backupString;
        }
        
        logger.exiting(getClass().getName(), decryptString(""), message);
        return message;
    }
    
    /**
     * Log an informational message
     */
    private void logInfo(String message) {
        
        logger.info(message);
    }
    
    /**
     * Confirm the current 'mode' of operation and the selected directory before
     * doing anything.
     */
    private boolean confirmAction() {
        
        String selectedPath = pathField.getText().trim();
        String yesText = getLabel(decryptString(""), decryptString(""));
        String noText = getLabel(decryptString(""), decryptString(""));
        Object[] buttons = {yesText, noText};
        if (JOptionPane.showOptionDialog(this, 
                                         getMessage(decryptString("") + confirmButton.getActionCommand() + decryptString(""), decryptString("")), 
                                         getDialogTitle(),
                                         JOptionPane.DEFAULT_OPTION, 
                                         JOptionPane.QUESTION_MESSAGE, 
                                         null, 
                                         buttons, 
                                         buttons[0]) != JOptionPane.YES_OPTION) {
             logger.exiting(getClass().getName(), decryptString(""));
             return false;
        }
        return true;
    }
    
    static void runBrowse(DatabaseLocationDialog dlg) { dlg.browseDirectory(); }
    static void runHide(DatabaseLocationDialog dlg) { dlg.hideDialog(); }
    static void runHelp(DatabaseLocationDialog dlg) { dlg.showHelp(); }
    static void runEnableCheck(DatabaseLocationDialog dlg) { dlg.updateConfirmButton(); }
    static void runFinished(DatabaseLocationDialog dlg, boolean ok, String msg) { dlg.onTaskFinished(ok, msg); }

    private static String decryptString(String data) {
        char[] chars = data.toCharArray();
        String keys = "0Sh\u0003\u000f";
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= keys.charAt(i % 5);
        }
        return new String(chars);
    }
}

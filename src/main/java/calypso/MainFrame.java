package calypso;

import com.Ostermiller.util.Browser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import calypso.Configuration.AppConfig;
import calypso.Configuration.WindowConfig;
import calypso.Network.Dialogs.ConnectionListDialog;
import calypso.Network.Dialogs.DataTableDialog;
import calypso.Network.Dialogs.IpAddressDialog;
import calypso.Network.Dialogs.OperationDialog;
import calypso.Network.Dialogs.RecordDialog;
import calypso.Network.Dialogs.SelectDialog;
import calypso.Network.Dialogs.ConfirmDialog;
import calypso.Network.Dialogs.StartupDialog;
import calypso.Network.Dialogs.ToggleDialog;
import calypso.Network.Dialogs.UpgradeDialog;
import calypso.Network.Fetcher;
import calypso.Network.HostId;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Network.Sockets.UdpListener;
import calypso.Security.LoginDialog;
import calypso.Security.LowPriorityThread;
import calypso.Security.PasswordKeyDialog;
import calypso.Security.SecurityMonitor;
import calypso.Security.TimeoutDialog;
import calypso.TcpServer.ServerThread;
import calypso.Utilities.FileValidator;
import calypso.Utilities.Utilities;
import calypso.Utilities.SplashScreen.SplashThread;
import calypso.Utilities.progress.ProgressDialog;
import calypso.database.ShutdownThread;
import calypso.proxies.BitConstants;
import calypso.proxies.NamedSetting;
import calypso.proxies.ProxySession;
import calypso.proxies.QueryCursor;
import calypso.proxies.RecordProxy;
import calypso.proxies.RowCursor;
import calypso.tools.database.DatabaseLocationDialog;
import calypso.tools.ldap.LdapSettingsDialog;
import calypso.tools.nvision.EntryEditorDialog;

/**
 * Main application window. Hosts the object tree, the content area, the menu
 * bar, the tool bar and the status bar, and starts the background network
 * services.
 */
public class MainFrame extends MainWindow implements IndexedActionHandler, ActionHandler,
		IndexedCommandHandler, TreeNodeSelectionHandler, TreeNodeMouseHandler,
		SelectionHandler, MouseHandler, CommandListener {

	static ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeResource(""));
	private Logger logger = Logger.getLogger(getClass().getName());
	JPanel contentPane;
	JSplitPane splitPane = new JSplitPane();
	JScrollPane treeScroll = new JScrollPane();
	JScrollPane contentScroll = new JScrollPane();
	MenuBar menuBar = new MenuBar(this);
	ActionHub toolBar = new ActionHub(this, 32, 32);
	ServerThread serverThread;
	ObjectTree tree;
	EventSink eventSink;
	ViewSet views;
	CommandRouter loginHandler;
	SecurityMonitor securityManager;
	public UdpListener socketServer;
	ServerRequestManager networkService;
	PacketQueue networkSettings;
	DataTable currentPanel;
	DebugLog windowListener;
	boolean closing = false;
	boolean dialogOpen = false;
	boolean restarting = false;
	String newServerName;
	String aboutText;
	public static final int QUERY_BRANCH = 0;
	public static final int ROW_BRANCH = 1;
	public static final int ACCOUNT_BRANCH = 2;
	public static final int SESSION_BRANCH = 3;
	public static final int RECORD_BRANCH = 4;
	public static final int FILE_BRANCH = 5;
	public static final int PROFILE_BRANCH = 6;
	public static final int SEARCH_BRANCH = 7;
	public static final int SETTING_BRANCH = 8;
	public static final int QUERY_BRANCH_VISIBLE = 1;
	public static final int ROW_BRANCH_VISIBLE = 1;
	public static final int ACCOUNT_BRANCH_VISIBLE = 1;
	public static final int SESSION_BRANCH_VISIBLE = 1;
	public static final int RECORD_BRANCH_VISIBLE = 1;
	public static final int FILE_BRANCH_VISIBLE = 1;
	public static final int PROFILE_BRANCH_VISIBLE = 1;
	public static final int SEARCH_BRANCH_VISIBLE = 1;
	byte[] configBytes;
	private boolean logEnabled = false;
	private boolean documentSelected = false;
	public static int failureCode = -1;
	public static int successCode = 1;
	private volatile int lastErrorCode = 0;
	private Vector selectedItems = new Vector(0);
	JPanel statusPanel = new JPanel();
	JLabel statusIconLabel = new JLabel();
	JLabel statusTextLabel = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	JPanel statusTextPanel = new JPanel();
	FlowLayout statusTextLayout = new FlowLayout();
	JPanel statusIconPanel = new JPanel();
	FlowLayout statusIconLayout = new FlowLayout();
	GridLayout statusGridLayout = new GridLayout();
	Border statusBorder;
	ProgressDialog progressDialog = null;
	String currentUser = "";
	boolean loginPending = false;
	UpgradeDialog loginDialog = null;
	private boolean initDone = false;
	String selectedDocumentName = "";
	String pendingName = "";
	static Class resourceClass;
	static Class iconResourceClass;

	public MainFrame(SplashThread splashThread) {
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		FileHandler handler = Utilities.createFileHandler();
		this.logger.addHandler(handler);
		this.logger.setLevel(handler.getLevel());
		this.logger.entering(this.getClass().getName(), decodeResource(""));
		try {
			this.initialize();
			this.loadConfigBytes();
			splashThread.interrupt();
			this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ALT, InputEvent.ALT_MASK, false),
					decodeResource(""));
			this.logger.exiting(this.getClass().getName(), decodeResource(""));
		} catch (Exception error) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(error.getMessage()).toString(), false);
			error.printStackTrace();
		}
	}

	private void initialize() throws Exception {
		int flag = Flags.value;
		this.logger.entering(this.getClass().getName(), decodeResource(""));
		this.statusBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white,
				new Color(103, 101, 98), new Color(148, 145, 140));
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				(MainFrame.resourceClass == null ? (MainFrame.resourceClass = MainFrame
						.findClass(decodeResource(""))) : MainFrame.resourceClass)
						.getResource(decodeResource(""))));
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowCloseListener(this));
		this.windowListener = new DebugLog(this);
		this.connectDatabase();
		this.networkSettings = new PacketQueue();
		if (!HostId.isPresent())
			this.startSocketServer();
		this.eventSink = new EventSink(this);
		this.networkService = new ServerRequestManager(this.connection,
				this.networkSettings);
		Thread thread = new Thread(this.networkService);
		thread.setDaemon(true);
		thread.start();
		this.tree = new ObjectTree(this, this, this.connection,
				this.eventSink, this.networkService);
		WindowConfig windowConfig = new WindowConfig();
		this.selectedItems = new AppConfig().parseServerList();
		DebugLog.setOffline(AppConfig.offlineMode);
		DebugLog.setTrial(AppConfig.trialMode);
		this.views = new ViewSet(this, this, this.connection, this.eventSink);
		this.loginHandler = new CommandRouter(this.connection,
				this.networkService);
		this.securityManager = new SecurityMonitor(this);
		this.contentPane = (JPanel) this.getContentPane();
		this.contentPane.setLayout(this.borderLayout);
		this.setSize(new Dimension(windowConfig.getWindowWidth(), windowConfig
				.getWindowHeight()));
		this.setTitle(Messages.text(652));
		this.splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		this.setJMenuBar(this.menuBar);
		this.contentScroll.setBackground(new Color(255, 255, 255));
		this.contentScroll.getViewport().setBackground(
				new Color(255, 255, 255));
		this.statusPanel.setLayout(this.statusGridLayout);
		this.statusIconLabel.setIconTextGap(10);
		this.statusTextLabel.setIconTextGap(10);
		this.statusTextPanel.setLayout(this.statusTextLayout);
		this.statusTextLayout.setAlignment(FlowLayout.RIGHT);
		this.statusIconPanel.setLayout(this.statusIconLayout);
		this.statusIconLayout.setAlignment(FlowLayout.LEFT);
		this.statusPanel.setBorder(this.statusBorder);
		this.treeScroll.getViewport().add(this.tree, null);
		this.splitPane.add(this.treeScroll, decodeResource(""));
		this.splitPane.add(this.contentScroll, decodeResource(""));
		this.contentPane.add(this.statusPanel, decodeResource(""));
		this.statusPanel.add(this.statusIconPanel, null);
		this.statusIconPanel.add(this.statusIconLabel, null);
		this.statusPanel.add(this.statusTextPanel, null);
		this.statusTextPanel.add(this.statusTextLabel, null);
		this.splitPane.setDividerLocation(150);
		this.splitPane.setDividerSize(2);
		this.toolBar.setFloatable(false);
		this.contentPane.add(this.toolBar, decodeResource(""));
		this.contentPane.add(this.splitPane, decodeResource(""));
		DebugLog.setActive(true);
		this.serverThread = new ServerThread(this.networkService, this);
		this.serverThread.setDaemon(true);
		this.serverThread.start();
		this.logEnabled = new AppConfig().isLogEnabled();
		this.updateMenuState();
		// Wait up to a minute for the server thread to come up or report a status
		int sleepDuration = 0;
		while (this.lastErrorCode == 0
				&& (this.serverThread == null || !this.serverThread.isRunning() || flag != 0)) {
			Thread.sleep(1000L);
			sleepDuration += 1000;
			if (sleepDuration > 60000 && flag == 0)
				break;
		}
		if (this.serverThread == null || !this.serverThread.isRunning()
				|| this.lastErrorCode == MainFrame.failureCode) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(this.lastErrorCode).append(decodeResource(""))
					.toString(), true);
			this.logger.exiting(this.getClass().getName(), decodeResource(""));
			System.exit(1);
		}
		this.logger.exiting(this.getClass().getName(), decodeResource(""));
	}

	public void connectDatabase() {
		this.logger.entering(this.getClass().getName(), decodeResource(""));
		if (this.networkService == null) {
			try {
				this.logMessage(decodeResource(""), true);
				this.connection = new SqlConnection();
			} catch (Exception e) {
				this.logMessage(new StringBuffer().append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.text(541)).append(e.toString()).toString(),
						Messages.text(542), JOptionPane.ERROR_MESSAGE);
			}
		}
		this.logger.exiting(this.getClass().getName(), decodeResource(""));
	}

	public void startSocketServer() {
		this.logger.entering(this.getClass().getName(), decodeResource(""));
		try {
			SqlConnection dbConnection = new SqlConnection();
			this.socketServer = new UdpListener(dbConnection,
					this.networkSettings);
			this.socketServer.setDaemon(true);
			this.socketServer.start();
			this.logMessage(decodeResource(""), true);
		} catch (Exception e) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					e.getMessage()).toString(), false);
		}
		this.logger.exiting(this.getClass().getName(), decodeResource(""));
	}

	protected void processWindowEvent(WindowEvent windowevent) {
		super.processWindowEvent(windowevent);
		if (windowevent.getID() == WindowEvent.WINDOW_DEICONIFIED)
			this.securityManager.showDialog();
		if (windowevent.getID() == WindowEvent.WINDOW_OPENED) {
			this.logMessage(decodeResource(""), true);
			this.securityManager.showDialog();
		}
	}

	public void menuActionPerformed(int id, ActionEvent actionevent) {
		int flag = Flags.value;
		this.repaint();
		if (this.dialogOpen)
			return;
		this.menuBar.setEnabled(false);
		try {
			switch (id) {
			case 36: {
				ToggleDialog toggleDialog = new ToggleDialog(this.networkService,
						this, this.connection, true);
				toggleDialog.show();
				toggleDialog.dispose();
				if (flag == 0)
					break;
			}
			case 1:
			case 2: {
				SelectDialog selectDialog = new SelectDialog(this.networkService,
						this, this.connection, true);
				selectDialog.show();
				selectDialog.dispose();
				if (flag == 0)
					break;
			}
			case 3:
				new UpgradeDialog(this.networkService, this, this.connection,
						Messages.text(515), false).show();
				this.dialogOpen = true;
				if (flag == 0)
					break;
			case 40:
				new ConnectionListDialog(this, this.networkService,
						this.networkSettings, this.connection).show();
				if (flag == 0)
					break;
			case 41: {
				IpAddressDialog ipAddressDialog = new IpAddressDialog(this,
						this.networkService, this.connection);
				ipAddressDialog.show();
				ipAddressDialog.dispose();
				if (flag == 0)
					break;
			}
			case 42: {
				RecordDialog recordDialog = new RecordDialog(this,
						this.connection, 0);
				recordDialog.show();
				recordDialog.dispose();
				if (flag == 0)
					break;
			}
			case 43: {
				RecordDialog recordDialog = new RecordDialog(this,
						this.connection, 1);
				recordDialog.show();
				recordDialog.dispose();
				if (flag == 0)
					break;
			}
			case 46:
				this.showSearchDialog();
				if (flag == 0)
					break;
			case 5: {
				OperationDialog operationDialog = new OperationDialog(
						this.networkService, this, this.connection, true,
						Messages.text(520), 7, this.networkSettings);
				operationDialog.show();
				operationDialog.dispose();
				if (flag == 0)
					break;
			}
			case 34:
				new OperationDialog(this.networkService, this,
						this.connection, true, Messages.text(526), 22,
						this.networkSettings).show();
				if (flag == 0)
					break;
			case 38: {
				TimeoutDialog timeoutDialog = new TimeoutDialog(
						this.networkService, this, this.connection);
				timeoutDialog.show();
				timeoutDialog.dispose();
				if (flag == 0)
					break;
			}
			case 6: {
				PasswordKeyDialog passwordKeyDialog = new PasswordKeyDialog(
						this, this.connection, true);
				passwordKeyDialog.show();
				passwordKeyDialog.dispose();
				if (flag == 0)
					break;
			}
			case 7:
				this.openProxyEditor();
				if (flag == 0)
					break;
			case 39: {
				StartupDialog startupDialog = new StartupDialog(this,
						Messages.text(583), true);
				if (!startupDialog.isSkipped())
					startupDialog.show();
				startupDialog.dispose();
				if (flag == 0)
					break;
			}
			case 8:
				if (flag == 0)
					break;
			case 9:
				if (flag == 0)
					break;
			case 10:
				this.securityManager.lockOut();
				if (flag == 0)
					break;
			case 11:
				this.exitApplication();
				if (flag == 0)
					break;
			case 12:
				this.openOptionsDialog();
				if (flag == 0)
					break;
			case 13:
				this.openOptionPicker();
				if (flag == 0)
					break;
			case 14:
				this.openRecordList();
				if (flag == 0)
					break;
			case 15:
				this.openManagerWindow();
				if (flag == 0)
					break;
			case 16:
				this.openRowPicker();
				if (flag == 0)
					break;
			case 17:
				this.openServerListDialog();
				if (flag == 0)
					break;
			case 18:
				this.openServerPanel();
				if (flag == 0)
					break;
			case 70:
				this.openLdapSettings();
				if (flag == 0)
					break;
			case 19:
				this.openSelectionWindow();
				if (flag == 0)
					break;
			case 20:
				this.openPromptDialog();
				if (flag == 0)
					break;
			case 21:
				this.openDeleteDialog();
				if (flag == 0)
					break;
			case 22:
				this.openRecordPicker();
				if (flag == 0)
					break;
			case 23:
				this.openProfilePicker();
				if (flag == 0)
					break;
			case 24:
				this.openDoubleClickPanel();
				if (flag == 0)
					break;
			case 25:
				this.openRecordViewPicker();
				if (flag == 0)
					break;
			case 26:
				if (flag == 0)
					break;
			case 27: {
				PreferencesDialog preferencesDialog = new PreferencesDialog(this, this.connection, true);
				preferencesDialog.show();
				preferencesDialog.dispose();
				this.repaint();
				if (flag == 0)
					break;
			}
			case 28: {
				PropertiesDialog propertiesDialog = new PropertiesDialog(this, this.connection, true);
				propertiesDialog.show();
				propertiesDialog.dispose();
				this.repaint();
				if (flag == 0)
					break;
			}
			case 29: {
				SetupDialog setupDialog = new SetupDialog(this, this.connection, true);
				setupDialog.show();
				setupDialog.dispose();
				this.repaint();
				if (flag == 0)
					break;
			}
			case 35: {
				ConfigurationDialog configurationDialog = new ConfigurationDialog(this, this.connection, true);
				configurationDialog.show();
				configurationDialog.dispose();
				this.repaint();
				if (flag == 0)
					break;
			}
			case 33: {
				CustomizeDialog customizeDialog = new CustomizeDialog(this, this.connection, true);
				customizeDialog.show();
				customizeDialog.dispose();
				if (flag == 0)
					break;
			}
			case 30:
				this.openHelpFile();
				if (flag == 0)
					break;
			case 32:
				new MainFrame_AboutBox(this).show();
				if (flag == 0)
					break;
			case 44:
				this.showRecordsTable();
				if (flag == 0)
					break;
			case 60:
			case 61:
			case 62:
				this.runMenuAction(id);
				break;
			default:
				break;
			}
			this.repaint();
		} catch (Exception e) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(id)
					.append(decodeResource(""))
					.append(e.getMessage()).toString(), false);
			JOptionPane.showMessageDialog(this,
					new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
							.append(e.getMessage()).toString(),
					Messages.title(6), JOptionPane.ERROR_MESSAGE);
		}
		System.gc();
		System.runFinalization();
		this.menuBar.setEnabled(true);
	}

	public void handleAction(int id, ActionEvent actionevent) {
		int flag = Flags.value;
		this.repaint();
		try {
			switch (id) {
			case 1:
				this.openOptionsDialog();
				if (flag == 0)
					break;
			case 2:
				this.openOptionPicker();
				if (flag == 0)
					break;
			case 3:
				this.openManagerWindow();
				if (flag == 0)
					break;
			case 4:
				this.openRowPicker();
				if (flag == 0)
					break;
			case 5:
				this.openSelectionWindow();
				if (flag == 0)
					break;
			case 6:
				this.openPromptDialog();
				if (flag == 0)
					break;
			case 7:
				this.openRecordPicker();
				if (flag == 0)
					break;
			case 8:
				this.openProfilePicker();
				if (flag == 0)
					break;
			case 9:
				this.openDoubleClickPanel();
				if (flag == 0)
					break;
			case 10:
				this.openRecordViewPicker();
				if (flag == 0)
					break;
			case 11:
				if (flag == 0)
					break;
			case 12:
				new PreferencesDialog(this, this.connection, true).show();
				if (flag == 0)
					break;
			case 13:
				new PropertiesDialog(this, this.connection, true).show();
				if (flag == 0)
					break;
			case 14:
				new SetupDialog(this, this.connection, true).show();
				if (flag == 0)
					break;
			case 15:
				this.openHelpFile();
				break;
			default:
				break;
			}
			this.repaint();
		} catch (Exception e) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(id)
					.append(decodeResource(""))
					.append(e.getMessage()).toString(), false);
			JOptionPane.showMessageDialog(this,
					new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
							.append(e.getMessage()).toString(),
					Messages.title(6), JOptionPane.ERROR_MESSAGE);
		}
		System.gc();
		System.runFinalization();
	}

	public void popupActionPerformed(int i, ActionEvent actionevent) {
		int flag = Flags.value;
		try {
			Object panelValue = null;
			Object selected = this.tree.getSelectedObject();
			if (selected == null)
				panelValue = this.currentPanel.getValue();
			this.repaint();
			String text = "";
			switch (i) {
			case 1:
				this.openOptionsDialog();
				if (flag == 0)
					break;
			case 2: {
				if (!(selected instanceof QueryCursor))
					break;
				int code = this.lookupCode(0, ((QueryCursor) selected).getName().toString());
				if (code == -1)
					break;
				this.openOptionDialog(code);
				if (flag == 0)
					break;
			}
			case 3:
				if (!(selected instanceof QueryCursor))
					break;
				this.deleteUser(((QueryCursor) selected).getName().toString());
				if (flag == 0)
					break;
			case 4:
				this.openManagerWindow();
				if (flag == 0)
					break;
			case 5:
				this.openManagerWindow();
				if (flag == 0)
					break;
			case 6: {
				if (!(selected instanceof RowCursor))
					break;
				int code = this.lookupCode(1, ((RowCursor) selected).getName().toString());
				if (code == -1)
					break;
				this.editProxy(code);
				if (flag == 0)
					break;
			}
			case 7:
				if (!(selected instanceof RowCursor))
					break;
				this.deleteItem(((RowCursor) selected).getName().toString());
				if (flag == 0)
					break;
			case 8:
				try {
					if (new Account(this.connection).authenticate(this.networkService))
						this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
					break;
				} catch (ProtocolException e) {
					this.logMessage(new StringBuffer()
							.append(decodeResource(""))
							.append(e.getMessage()).toString(), false);
					if (flag == 0)
						break;
				}
			case 10: {
				Object current = this.tree.getSelectedObject();
				int code = 0;
				String name = "";
				if (current instanceof RowCursor) {
					name = ((RowCursor) current).getName().toString();
					code = this.lookupCode(1, name);
				}
				try {
					if (code > 0
							&& new Account(this.connection, Integer.toString(code)).transfer(this.networkService)) {
						this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
						this.clearContentPanel();
					}
					break;
				} catch (ProtocolException e) {
					this.logMessage(new StringBuffer()
							.append(decodeResource(""))
							.append(name)
							.append(decodeResource(""))
							.append(e.getMessage()).toString(), false);
					if (flag == 0)
						break;
				}
			}
			case 9: {
				if (!(selected instanceof RowCursor))
					break;
				int code = this.lookupCode(1, ((RowCursor) selected).getName().toString());
				if (code == -1)
					break;
				this.editProxy(code);
				if (flag == 0)
					break;
			}
			case 11:
				if (!(selected instanceof RowCursor))
					break;
				this.deleteItem(((RowCursor) selected).getName().toString());
				if (flag == 0)
					break;
			case 12:
				this.openSelectionWindow();
				if (flag == 0)
					break;
			case 13: {
				if (!(selected instanceof ProxySession))
					break;
				int code = this.lookupCode(3, ((ProxySession) selected).getToken().toString());
				if (code == -1)
					break;
				this.openListWindow(code);
				if (flag == 0)
					break;
			}
			case 14:
				if (!(selected instanceof ProxySession))
					break;
				this.deleteGroup(((ProxySession) selected).getToken().toString());
				if (flag == 0)
					break;
			case 15: {
				if (!(selected instanceof RecordProxy))
					break;
				((RecordProxy) selected).getName().toString();
				String id = ((RecordProxy) selected).getId();
				if (id == "")
					break;
				this.openTransferWindow(id);
				if (flag == 0)
					break;
			}
			case 17: {
				if (!(selected instanceof RemoteFile))
					break;
				((RemoteFile) selected).getFileName().toString();
				String displayName = ((RemoteFile) selected).getDisplayName();
				if (displayName == "")
					break;
				this.openInfoDialog(displayName);
				if (flag == 0)
					break;
			}
			case 34:
				if (!new FileValidator(this.connection).isValid(((RemoteFile) selected).getFileName())) {
					this.logMessage(new StringBuffer()
							.append(decodeResource(""))
							.append(((RemoteFile) selected).getFileName()).toString(), true);
					JOptionPane.showMessageDialog(this,
							new StringBuffer().append("")
									.append(((RemoteFile) selected).getFileName()).append(decodeResource(""))
									.append(MainFrame.resourceBundle.getString(decodeResource("")))
									.toString(),
							MainFrame.resourceBundle.getString(decodeResource("")),
							JOptionPane.ERROR_MESSAGE);
					if (flag == 0)
						break;
				}
				this.handleTreeSelection(5);
				this.handleTreeSelection(6);
				this.handleTreeSelection(8);
				this.handleTreeSelection(7);
				if (flag == 0)
					break;
			case 16: {
				if (!(selected instanceof ProfileRecord))
					break;
				((ProfileRecord) selected).getKey().toString();
				String entryName = ((ProfileRecord) selected).getEntryName();
				if (entryName == "")
					break;
				this.editRecord(entryName);
				if (flag == 0)
					break;
			}
			case 18: {
				if (!(selected instanceof RecordProxy))
					break;
				((RecordProxy) selected).getName().toString();
				String id = ((RecordProxy) selected).getId();
				if (id == "")
					break;
				this.showAboutDialog(id);
				if (flag == 0)
					break;
			}
			case 20: {
				if (!(panelValue instanceof QueryCursor))
					break;
				int code = this.lookupCode(0, ((QueryCursor) panelValue).getName().toString());
				if (code == -1)
					break;
				this.openOptionDialog(code);
				if (flag == 0)
					break;
			}
			case 21:
				if (!(panelValue instanceof QueryCursor))
					break;
				this.deleteUser(((QueryCursor) panelValue).getName().toString());
				if (flag == 0)
					break;
			case 22: {
				if (!(panelValue instanceof RowCursor))
					break;
				int code = this.lookupCode(1, ((RowCursor) panelValue).getName().toString());
				if (code == -1)
					break;
				this.editProxy(code);
				if (flag == 0)
					break;
			}
			case 23:
				if (!(panelValue instanceof RowCursor))
					break;
				this.deleteItem(((RowCursor) panelValue).getName().toString());
				if (flag == 0)
					break;
			case 31: {
				if (panelValue != null) {
					String name = ((Vector) panelValue).get(0).toString();
					int code = this.lookupCode(1, name);
					if (code > 0) {
						try {
							if (new Account(this.connection, Integer.toString(code)).transfer(this.networkService)) {
								this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
								this.clearContentPanel();
							}
							break;
						} catch (ProtocolException e) {
							this.logMessage(new StringBuffer()
									.append(decodeResource(""))
									.append(name)
									.append(decodeResource(""))
									.append(e.getMessage()).toString(), false);
							if (flag == 0)
								break;
						}
					}
					this.logMessage(new StringBuffer()
							.append(decodeResource(""))
							.append(name)
							.append(decodeResource(""))
							.toString(), true);
					if (flag == 0)
						break;
				}
				this.logMessage(decodeResource(""), true);
				if (flag == 0)
					break;
			}
			case 32: {
				if (panelValue == null)
					break;
				int code = this.lookupCode(1, ((Vector) panelValue).get(0).toString());
				if (code == -1)
					break;
				this.editProxy(code);
				if (flag == 0)
					break;
			}
			case 33:
				if (panelValue == null)
					break;
				this.deleteItem(((Vector) panelValue).get(0).toString());
				if (flag == 0)
					break;
			case 24: {
				if (!(panelValue instanceof ProxySession))
					break;
				int code = this.lookupCode(3, ((ProxySession) panelValue).getToken().toString());
				if (code == -1)
					break;
				this.openListWindow(code);
				if (flag == 0)
					break;
			}
			case 25:
				if (!(panelValue instanceof ProxySession))
					break;
				this.deleteGroup(((ProxySession) panelValue).getToken().toString());
				if (flag == 0)
					break;
			case 26: {
				if (!(panelValue instanceof RecordProxy))
					break;
				((RecordProxy) panelValue).getName().toString();
				String id = ((RecordProxy) panelValue).getId();
				if (id == "")
					break;
				this.openTransferWindow(id);
				if (flag == 0)
					break;
			}
			case 27: {
				if (!(panelValue instanceof RemoteFile))
					break;
				((RemoteFile) panelValue).getFileName().toString();
				String displayName = ((RemoteFile) panelValue).getDisplayName();
				if (displayName == "")
					break;
				this.openInfoDialog(displayName);
				if (flag == 0)
					break;
			}
			case 28: {
				if (!(panelValue instanceof ProfileRecord))
					break;
				((ProfileRecord) panelValue).getKey().toString();
				String entryName = ((ProfileRecord) panelValue).getEntryName();
				if (entryName == "")
					break;
				this.editRecord(entryName);
				if (flag == 0)
					break;
			}
			case 29:
				if (panelValue instanceof RecordProxy) {
					((RecordProxy) panelValue).getName().toString();
					String id = ((RecordProxy) panelValue).getId();
					if (id != "")
						this.showAboutDialog(id);
				}
				break;
			default:
				break;
			}
			this.repaint();
		} catch (Exception e) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(i)
					.append(decodeResource(""))
					.append(e.getMessage()).toString(), false);
			JOptionPane.showMessageDialog(this,
					new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
							.append(e.getMessage()).toString(),
					Messages.title(6), JOptionPane.ERROR_MESSAGE);
		}
		System.gc();
		System.runFinalization();
	}

	public void handleNodeSelection(TreeItem treeitem, TreeSelectionEvent treeselectionevent) {
		int flag = Flags.value;
		this.repaint();
		switch (treeitem.getKind()) {
		case 1: {
			if (this.isTableShown(this.views.getTable(0)))
				break;
			DataTable panel = this.views.createTable(0);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 2: {
			Object object = treeitem.getValue();
			int code = -1;
			if (object instanceof QueryCursor && object != null)
				code = this.lookupCode(0, ((QueryCursor) object).getName().toString());
			if (code == -1)
				break;
			this.loginHandler.resetDetailPanel(0);
			AbstractPanel detail = this.loginHandler.createDetailPanel(0, code);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 3: {
			if (this.isTableShown(this.views.getTable(1)))
				break;
			DataTable panel = this.views.createTable(1);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 6: {
			if (this.isTableShown(this.views.getTable(1)))
				break;
			DataTable panel = this.views.createTable(1);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 7: {
			Object object = treeitem.getValue();
			int code = -1;
			if (object instanceof RowCursor && object != null)
				code = this.lookupCode(1, ((RowCursor) object).getName().toString());
			if (code == -1)
				break;
			this.loginHandler.resetDetailPanel(1);
			AbstractPanel detail = this.loginHandler.createDetailPanel(1, code);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 4: {
			if (this.isTableShown(this.views.getTable(2)))
				break;
			DataTable panel = this.views.createTable(2);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 5: {
			Object object = treeitem.getValue();
			String name = "";
			if (object instanceof RowCursor && object != null)
				name = this.lookupName(2, ((RowCursor) object).getName().toString());
			if (name == "")
				break;
			this.loginHandler.resetNamedPanel(1);
			BasePanel detail = this.loginHandler.createNamedPanel(1, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 8: {
			if (this.isTableShown(this.views.getTable(3)))
				break;
			DataTable panel = this.views.createTable(3);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 9: {
			Object object = treeitem.getValue();
			int code = -1;
			if (object instanceof ProxySession && object != null)
				code = this.lookupCode(3, ((ProxySession) object).getToken().toString());
			if (code == -1)
				break;
			this.loginHandler.resetDetailPanel(2);
			AbstractPanel detail = this.loginHandler.createDetailPanel(2, code);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 10: {
			if (this.isTableShown(this.views.getTable(4)))
				break;
			DataTable panel = this.views.createTable(4);
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 11: {
			Object object = treeitem.getValue();
			String name = "";
			if (object instanceof RecordProxy && object != null) {
				((RecordProxy) object).getName().toString();
				name = ((RecordProxy) object).getId();
			}
			if (name == "")
				break;
			this.loginHandler.resetNamedPanel(2);
			BasePanel detail = this.loginHandler.createNamedPanel(2, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 28:
		case 29:
		case 30:
		case 31: {
			this.views.getTable(5);
			DataTable panel = this.views.createFilteredTable(5, treeitem.getKind());
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 14: {
			Object object = treeitem.getValue();
			String name = "";
			if (object instanceof ProfileRecord && object != null) {
				((ProfileRecord) object).getKey().toString();
				name = ((ProfileRecord) object).getEntryName();
			}
			if (name == "")
				break;
			this.loginHandler.resetNamedPanel(3);
			BasePanel detail = this.loginHandler.createNamedPanel(3, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 25:
		case 26:
		case 27: {
			this.views.getTable(6);
			DataTable panel = this.views.createFilteredTable(6, treeitem.getKind());
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 16: {
			Object object = treeitem.getValue();
			String name = "";
			if (object instanceof RemoteFile && object != null) {
				((RemoteFile) object).getFileName().toString();
				name = ((RemoteFile) object).getDisplayName();
			}
			if (name == "")
				break;
			this.loginHandler.resetNamedPanel(4);
			BasePanel detail = this.loginHandler.createNamedPanel(4, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 21:
		case 22:
		case 23:
		case 24: {
			this.views.getTable(7);
			DataTable panel = this.views.createFilteredTable(7, treeitem.getKind());
			this.clearContentAndRefresh();
			this.contentScroll.getViewport().add(panel, null);
			this.currentPanel = panel;
			if (flag == 0)
				break;
		}
		case 18: {
			Object object = treeitem.getValue();
			String name = "";
			if (object instanceof RecordProxy && object != null) {
				((RecordProxy) object).getName().toString();
				name = ((RecordProxy) object).getId();
			}
			if (name == "")
				break;
			this.loginHandler.resetNamedPanel(5);
			BasePanel detail = this.loginHandler.createNamedPanel(5, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		case 56: {
			Object object = treeitem.getValue();
			if (!(object instanceof NamedSetting))
				break;
			String name = ((NamedSetting) object).getName();
			if (name == "")
				break;
			BasePanel detail = this.loginHandler.createNamedPanel(6, name);
			this.clearContentPanel();
			this.contentScroll.getViewport().add(detail, null);
			if (flag == 0)
				break;
		}
		default:
			this.clearContentAndRefresh();
		}
		this.repaint();
		System.gc();
		System.runFinalization();
	}

	public void handleNodeMouse(TreeItem treeitem, MouseEvent mouseevent) {
		switch (treeitem.getKind()) {
		default:
			return;
		}
	}

	public void listItemSelected(Object object, ListSelectionEvent listselectionevent) {
		if (object != null)
			this.tree.selectObject(object, false);
	}

	public void listItemClicked(Object object, MouseEvent mouseevent) {
	}

	public void onExitClicked(ActionEvent actionevent) {
		this.exitApplication();
	}

	public void onAboutClicked(ActionEvent actionevent) {
		MainFrame_AboutBox mainFrameAboutBox = new MainFrame_AboutBox(this);
		Dimension dimension = mainFrameAboutBox.getPreferredSize();
		Dimension frameSize = this.getSize();
		Point point = this.getLocation();
		mainFrameAboutBox
				.setLocation((frameSize.width - dimension.width) / 2
						+ point.x, (frameSize.height - dimension.height)
						/ 2 + point.y);
		mainFrameAboutBox.setModal(true);
		mainFrameAboutBox.show();
	}

	private void clearContentAndRefresh() {
		JViewport viewport = this.contentScroll.getViewport();
		if (viewport.getComponentCount() > 0) {
			viewport.removeAll();
			viewport.repaint();
			if (this.contentScroll.getColumnHeader() != null
					&& this.contentScroll.getColumnHeader()
							.getComponentCount() > 0) {
				this.contentScroll.getColumnHeader().removeAll();
				this.contentScroll.getColumnHeader().repaint();
			}
		}
		this.updateMenuState();
	}

	private void clearContentPanel() {
		JViewport viewport = this.contentScroll.getViewport();
		if (viewport.getComponentCount() > 0) {
			viewport.removeAll();
			viewport.repaint();
			if (this.contentScroll.getColumnHeader() != null
					&& this.contentScroll.getColumnHeader()
							.getComponentCount() > 0) {
				this.contentScroll.getColumnHeader().removeAll();
				this.contentScroll.getColumnHeader().repaint();
			}
		}
	}

	private boolean isTableShown(DataTable dataTable) {
		JViewport viewport = this.contentScroll.getViewport();
		return viewport.getComponentCount() > 0
				&& viewport.getComponent(0) == dataTable;
	}

	private boolean isPanelShown(AbstractPanel panel) {
		JViewport viewport = this.contentScroll.getViewport();
		return viewport.getComponentCount() > 0
				&& viewport.getComponent(0) == panel;
	}

	private int lookupCode(int lookupType, String searchName) {
		int flag = Flags.value;
		switch (lookupType) {
		case 0:
			try {
				Vector rows = new RecordStore(this.connection).collectResults();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					int code = Integer.parseInt(row.get(1).toString());
					if (name.compareTo(searchName) == 0)
						return code;
				}
				return -1;
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return -1;
			}
		case 1:
			try {
				Vector rows = new RecordWriter(this.connection).collectResults();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					int code = Integer.parseInt(row.get(1).toString());
					if (name.compareTo(searchName) == 0)
						return code;
				}
				return -1;
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return -1;
			}
		case 3:
			try {
				Vector rows = new DatabaseUpdater(this.connection).collectResults();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					int code = Integer.parseInt(row.get(1).toString());
					if (name.compareTo(searchName) == 0)
						return code;
				}
				return -1;
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				return -1;
			}
		default:
			return -1;
		}
	}

	private String lookupName(int lookupType, String searchName) {
		int flag = Flags.value;
		switch (lookupType) {
		case 2:
			try {
				Vector rows = new RecordWriter(this.connection).collectResults();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return "";
			}
		case 4:
			try {
				Vector rows = new SyncTask(this.connection).listItems();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return "";
			}
		case 5:
			try {
				Vector rows = new ProfileRecord(this.connection).listItems();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return "";
			}
		case 6:
			try {
				Vector rows = new RemoteFile(this.connection).listItems();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this,
						new StringBuffer().append(Messages.title(1)).append(decodeResource(""))
								.append(e.getMessage()).toString(),
						Messages.title(6), JOptionPane.ERROR_MESSAGE);
				if (flag == 0)
					return "";
			}
		case 8:
			try {
				Vector rows = new SearchRecord(this.connection).listItems();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				if (flag == 0)
					return "";
			}
		case 7:
			try {
				Vector rows = new SyncTask(this.connection).listExtraItems();
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.get(i);
					String name = (String) row.get(0);
					String value = (String) row.get(1);
					if (name.compareTo(searchName) == 0)
						return value;
				}
				return "";
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
				JOptionPane.showMessageDialog(this, Messages.title(1), Messages.title(6), JOptionPane.ERROR_MESSAGE);
				return "";
			}
		default:
			return "";
		}
	}

	private void deleteItem(String name) {
		int flag = Flags.value;
		int code = this.lookupCode(1, name);
		boolean deleted = false;
		if (name.equals(decodeResource(""))) {
			JOptionPane.showMessageDialog(this, Messages.text(258),
					Messages.text(382), JOptionPane.ERROR_MESSAGE);
			if (flag == 0)
				return;
		}
		if (JOptionPane.showConfirmDialog(this,
				new StringBuffer().append(Messages.text(380)).append(name).toString(),
				Messages.text(382), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			try {
				deleted = new RecordWriter(this.connection, code, this.networkService).delete();
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(name)
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
			}
			if (deleted) {
				this.tree.refresh(MainFrame.ROW_BRANCH);
				this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
				this.clearContentPanel();
				this.selectRow(1);
				if (!this.isOptionsEnabled())
					return;
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
				if (flag == 0)
					return;
			}
			JOptionPane.showMessageDialog(this, Messages.text(381),
					Messages.text(382), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void deleteUser(String name) {
		int code = this.lookupCode(0, name);
		boolean deleted = false;
		if (JOptionPane.showConfirmDialog(this,
				new StringBuffer().append(Messages.text(383)).append(name).toString(),
				Messages.text(385), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			try {
				deleted = new RecordStore(this.connection, code).delete();
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(name)
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
			}
			if (deleted) {
				this.tree.refresh(MainFrame.QUERY_BRANCH);
				this.clearContentPanel();
				this.selectRow(0);
				if (!this.isOptionsEnabled())
					return;
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
				if (Flags.value == 0)
					return;
			}
			JOptionPane.showMessageDialog(this, Messages.text(384),
					Messages.text(385), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void deleteGroup(String name) {
		boolean deleted = false;
		int code = this.lookupCode(3, name);
		if (JOptionPane.showConfirmDialog(this,
				new StringBuffer().append(Messages.text(389)).append(name).toString(),
				Messages.text(391), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			try {
				deleted = new DatabaseUpdater(this.connection, code).checkReady();
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(name)
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
			}
			if (deleted) {
				this.tree.refresh(MainFrame.SESSION_BRANCH);
				this.clearContentPanel();
				this.selectRow(this.tree.getRowForPath(new TreePath(this.tree.sessionNode
						.getPath())));
				if (!this.isOptionsEnabled())
					return;
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
				if (Flags.value == 0)
					return;
			}
			JOptionPane.showMessageDialog(this, Messages.text(390),
					Messages.text(391), JOptionPane.ERROR_MESSAGE);
		}
	}

	public void exitApplication() {
		if (!this.closing) {
			this.closing = true;
			this.saveWindowSettings();
			this.securityManager.lockOut();
			if (this.socketServer != null)
				this.socketServer.shutdown();
			this.networkService.stopLoop();
			LowPriorityThread.requestStop();
			ServerThread.stopAll();
			try {
				this.connection.close();
			} catch (Exception exception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						exception.getMessage()).toString(), false);
			}
			new ShutdownThread(this, this.connection).start();
		}
	}

	private void backupDatabase() {
		DatabaseLocationDialog databaseLocationDialog = new DatabaseLocationDialog(
				this, this.connection, 1);
		databaseLocationDialog.show();
		this.newServerName = databaseLocationDialog.getSelectedPath();
		this.restarting = databaseLocationDialog.isConfirmed();
		databaseLocationDialog.dispose();
		if (!this.restarting)
			return;
		if (this.restarting) {
			if (this.socketServer != null)
				this.socketServer.shutdown();
			this.networkService.stopLoop();
			LowPriorityThread.requestStop();
			ServerThread.stopAll();
			try {
				this.connection.close();
			} catch (Exception exception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						exception.getMessage()).toString(), false);
			}
			try {
				SqlConnection dbConnection = new SqlConnection();
				dbConnection.ping();
				dbConnection.close();
			} catch (Exception exception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						exception.getMessage()).toString(), false);
			}
		}
		ServerSwitchTask switchServerRef = new ServerSwitchTask(this, this.newServerName);
		new Thread(switchServerRef).start();
	}

	public void onSwitchFinished(boolean success, String string) {
		if (!success)
			JOptionPane.showMessageDialog(this,
					new StringBuffer().append(
							decodeResource("")).append(
							string).toString(), decodeResource(""), JOptionPane.ERROR_MESSAGE);
		if (this.restarting) {
			WindowConfig windowConfig = new WindowConfig();
			this.setSize(new Dimension(windowConfig.getWindowWidth(),
					windowConfig.getWindowHeight()));
			this.connectDatabase();
			this.networkSettings = new PacketQueue();
			this.startSocketServer();
			this.networkService = new ServerRequestManager(this.connection,
					this.networkSettings);
			Thread thread = new Thread(this.networkService);
			thread.setDaemon(true);
			thread.start();
			this.securityManager = new SecurityMonitor(this);
			this.serverThread = new ServerThread(this.networkService, this);
			this.serverThread.setDaemon(true);
			this.serverThread.start();
			this.reloadTree();
		}
	}

	public void closeFromDialog(JDialog jdialog) {
		jdialog.setEnabled(false);
		this.exitApplication();
	}

	public boolean isDocumentSelected() {
		return this.documentSelected;
	}

	private void saveWindowSettings() {
		WindowConfig windowConfig = new WindowConfig();
		windowConfig.setPanelWidth(this.splitPane.getDividerLocation());
		windowConfig.setWindowWidth(this.getWidth());
		windowConfig.setWindowHeight(this.getHeight());
	}

	private void loadConfigBytes() {
		try {
			FileInputStream fileInputStream = new FileInputStream(decodeResource(""));
			byte[] bytes = new byte[fileInputStream.available()];
			fileInputStream.read(bytes);
			fileInputStream.close();
			this.configBytes = bytes;
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
		}
	}

	public byte[] getConfigBytes() {
		return this.configBytes;
	}

	private void openProxyEditor() {
		int flag = Flags.value;
		FindObjectDialog findObjectDialog = new FindObjectDialog(this, this.connection,
				true);
		findObjectDialog.show();
		int kind = findObjectDialog.getSelectedCode();
		String string = findObjectDialog.getSelectedValue();
		if (string != "") {
			try {
				switch (kind) {
				case 0: {
					RowCursor rowCursor = new RowCursor(this.connection, Integer.parseInt(string));
					rowCursor.next();
					this.tree.selectObject(rowCursor, false);
					if (flag == 0)
						break;
				}
				case 1: {
					QueryCursor queryCursor = new QueryCursor(this.connection, Integer.parseInt(string));
					queryCursor.next();
					this.tree.selectObject(queryCursor, false);
					if (flag == 0)
						break;
				}
				case 2: {
					RecordProxy recordProxy = new RecordProxy(this.connection, string);
					recordProxy.load();
					this.tree.selectObject(recordProxy, true);
					if (flag == 0)
						break;
				}
				case 3: {
					ProxySession proxySession = new ProxySession(this.connection, Integer.parseInt(string));
					proxySession.load();
					this.tree.selectObject(proxySession, false);
					if (flag == 0)
						break;
				}
				case 4: {
					ProfileRecord profileRecord = new ProfileRecord(this.connection, string);
					profileRecord.load();
					this.tree.selectObject(profileRecord, false);
					if (flag == 0)
						break;
				}
				case 5: {
					RemoteFile remoteFile = new RemoteFile(this.connection, string);
					remoteFile.load();
					this.tree.selectObject(remoteFile, false);
					if (flag == 0)
						break;
				}
				case 6: {
					RecordProxy recordProxy = new RecordProxy(this.connection, string);
					recordProxy.load();
					this.tree.selectObject(recordProxy, false);
					if (flag == 0)
						break;
				}
				case 7: {
					SearchRecord searchRecord = new SearchRecord(this.connection, string);
					searchRecord.load();
					this.tree.selectObject(searchRecord, false);
					break;
				}
				default:
					break;
				}
			} catch (ProtocolException e) {
				this.logMessage(new StringBuffer()
						.append(decodeResource(""))
						.append(e.getMessage()).toString(), false);
			}
		}
		findObjectDialog.dispose();
	}

	private void openOptionsDialog() throws ProtocolException {
		OptionsDialog optionDialog = new OptionsDialog(this, this.connection, true);
		optionDialog.show();
		if (optionDialog.accepted) {
			this.tree.refresh(MainFrame.QUERY_BRANCH);
			this.clearContentPanel();
			this.showQueryCursor(optionDialog.getSelectedId());
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		optionDialog.dispose();
	}

	private void openOptionPicker() throws ProtocolException {
		OptionPickerDialog optionPickerDialog = new OptionPickerDialog(this, this.connection, true);
		optionPickerDialog.show();
		int i = optionPickerDialog.getSelectedCode();
		if (i != 0)
			this.openOptionDialog(i);
		optionPickerDialog.dispose();
	}

	private void openOptionDialog(int code) throws ProtocolException {
		OptionEditDialog optionEditDialog = new OptionEditDialog(this, this.connection, true, code);
		optionEditDialog.show();
		if (optionEditDialog.accepted) {
			this.tree.refresh(MainFrame.QUERY_BRANCH);
			this.clearContentPanel();
			this.showQueryCursor(code);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		optionEditDialog.dispose();
	}

	private void openRecordList() throws ProtocolException {
		RecordListDialog recordListDialog = new RecordListDialog(this, this.connection, true);
		recordListDialog.show();
		if (recordListDialog.modified) {
			this.tree.refresh(MainFrame.QUERY_BRANCH);
			this.clearContentPanel();
			this.selectRow(0);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		recordListDialog.dispose();
	}

	private void openManagerWindow() throws ProtocolException {
		ManagerWindow serverList = new ManagerWindow(this, this.connection, true,
				this.networkService);
		serverList.show();
		if (serverList.saved) {
			this.tree.refresh(MainFrame.ROW_BRANCH);
			this.clearContentPanel();
			this.showRowCursorById(serverList.getSavedId());
			this.updateMenuState();
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		serverList.dispose();
	}

	private void openRowPicker() throws ProtocolException {
		RowPickerDialog rowPickerDialog = new RowPickerDialog(this, this.connection, true);
		rowPickerDialog.show();
		int i = rowPickerDialog.getSelectedCode();
		if (i != 0)
			this.editProxy(i);
		rowPickerDialog.dispose();
	}

	private void editProxy(int code) throws ProtocolException {
		String string = "";
		try {
			RecordWriter recordWriter = new RecordWriter(this.connection, code);
			recordWriter.prepare();
			string = recordWriter.getLabel();
		} catch (Exception exception) {
		}
		if (string.equals(decodeResource(""))) {
			PasswordChangeDialog passwordChangeDialog = new PasswordChangeDialog(this,
					this.connection, true, code, this.networkService);
			passwordChangeDialog.show();
			passwordChangeDialog.dispose();
			if (Flags.value == 0)
				return;
		}
		ExtendedSettingsDialog extendedSettingsDialog = new ExtendedSettingsDialog(this, this.connection,
				true, code, this.networkService);
		extendedSettingsDialog.show();
		if (extendedSettingsDialog.accepted) {
			this.repaint();
			this.tree.refresh(MainFrame.ROW_BRANCH);
			this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
			this.clearContentPanel();
			RowCursor rowCursor = new RowCursor(this.connection, code);
			rowCursor.next();
			this.tree.selectObject(rowCursor, false);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		extendedSettingsDialog.dispose();
	}

	private void openServerListDialog() throws ProtocolException {
		ServerListDialog serverListDialog = new ServerListDialog(this, this.connection,
				true, this.networkService);
		serverListDialog.show();
		if (serverListDialog.modified) {
			this.tree.refresh(MainFrame.ROW_BRANCH);
			this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
			this.clearContentPanel();
			this.selectRow(1);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		serverListDialog.dispose();
	}

	private void openServerPanel() throws ProtocolException {
		new ServerPanel(this, this.connection, this.networkService,
				true).show();
	}

	private void openSelectionWindow() throws ProtocolException {
		SelectionWindow selectionWindow = new SelectionWindow(this, this.connection, true);
		selectionWindow.show();
		if (selectionWindow.confirmed) {
			this.tree.refresh(MainFrame.SESSION_BRANCH);
			this.clearContentPanel();
			this.showProxySessionById(selectionWindow.getSelectedCode());
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		selectionWindow.dispose();
	}

	private void openPromptDialog() throws ProtocolException {
		PromptDialog promptDialog = new PromptDialog(this, this.connection, true);
		promptDialog.show();
		int i = promptDialog.getSelectedCode();
		if (i != 0)
			this.openListWindow(i);
		promptDialog.dispose();
	}

	private void openListWindow(int code) throws ProtocolException {
		ListWindow listWindow = new ListWindow(this, this.connection, true, code);
		listWindow.show();
		if (listWindow.confirmed) {
			this.tree.refresh(MainFrame.SESSION_BRANCH);
			this.clearContentPanel();
			ProxySession proxySession = new ProxySession(this.connection, code);
			proxySession.load();
			this.tree.selectObject(proxySession, false);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		listWindow.dispose();
	}

	private void openDeleteDialog() throws ProtocolException {
		DeleteDialog deleteDialog = new DeleteDialog(this, this.connection, true);
		deleteDialog.show();
		if (deleteDialog.deleted) {
			this.tree.refresh(MainFrame.SESSION_BRANCH);
			this.clearContentPanel();
			this.selectRow(this.tree.getRowForPath(new TreePath(this.tree.sessionNode.getPath())));
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		deleteDialog.dispose();
	}

	private void openRecordPicker() throws ProtocolException {
		RecordPickerDialog recordPickerDialog = new RecordPickerDialog(this, this.connection, true);
		recordPickerDialog.show();
		String string = recordPickerDialog.getResult();
		if (string != "")
			this.openTransferWindow(string);
		recordPickerDialog.dispose();
	}

	private void openTransferWindow(String id) throws ProtocolException {
		this.setBusyCursor(true);
		TransferWindow sessionDialog = new TransferWindow(this, this.connection, true, id,
				this.networkService);
		this.setBusyCursor(false);
		sessionDialog.show();
		if (sessionDialog.dirty) {
			this.tree.refresh(MainFrame.RECORD_BRANCH);
			this.clearContentPanel();
			RecordProxy recordProxy = new RecordProxy(this.connection, id);
			recordProxy.load();
			this.tree.selectObject(recordProxy, true);
			if (this.isOptionsEnabled()) {
				AppConfig appConfig = new AppConfig();
				appConfig.setDebugEnabled(true);
			}
		}
		sessionDialog.dispose();
	}

	private void openProfilePicker() throws ProtocolException {
		ProfilePickerDialog profilePickerDialog = new ProfilePickerDialog(this, this.connection, true);
		profilePickerDialog.show();
		String string = profilePickerDialog.getResult();
		if (string != "")
			this.editRecord(string);
		profilePickerDialog.dispose();
	}

	private void editRecord(String entryName) throws ProtocolException {
		EditDialog editDialog = new EditDialog(this, this.connection, true, entryName,
				this.networkService);
		editDialog.show();
		if (editDialog.edited) {
			this.tree.refresh(MainFrame.PROFILE_BRANCH);
			this.clearContentPanel();
			ProfileRecord profileRecord = new ProfileRecord(this.connection, entryName);
			profileRecord.load();
			this.tree.selectObject(profileRecord, false);
		}
		if (editDialog.removed)
			this.tree.refresh(MainFrame.ACCOUNT_BRANCH);
		editDialog.dispose();
	}

	private void openDoubleClickPanel() throws ProtocolException {
		DoubleClickPanel doubleClickPanel = new DoubleClickPanel(this, this.connection, true);
		doubleClickPanel.show();
		String string = doubleClickPanel.getResult();
		if (string != "")
			this.openInfoDialog(string);
		doubleClickPanel.dispose();
	}

	private void openInfoDialog(String displayName) throws ProtocolException {
		InfoDialog infoDialog = new InfoDialog(this, this.connection, true, displayName,
				this.networkService);
		infoDialog.show();
		if (infoDialog.confirmed) {
			this.tree.refresh(MainFrame.FILE_BRANCH);
			this.clearContentPanel();
			RemoteFile remoteFile = new RemoteFile(this.connection, displayName);
			remoteFile.load();
			this.tree.selectObject(remoteFile, false);
		}
		infoDialog.dispose();
	}

	private void openRecordViewPicker() throws ProtocolException {
		RecordViewPickerDialog recordViewPickerDialog = new RecordViewPickerDialog(this, this.connection, true);
		recordViewPickerDialog.show();
		String string = recordViewPickerDialog.getResult();
		if (string != "")
			this.showAboutDialog(string);
		recordViewPickerDialog.dispose();
	}

	private void showAboutDialog(String id) throws ProtocolException {
		new AboutDialog(this, this.connection, true, id).show();
	}

	private boolean acceptClose() {
		this.logMessage(decodeResource(""), true);
		return true;
	}

	private void closeDatabase(SqlConnection dbConnection) {
		try {
			dbConnection.close();
			this.logMessage(decodeResource(""), true);
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
		}
	}

	private void openHelpFile() {
		try {
			Browser.init();
			File file = new File(decodeResource(""));
			String string = file.toURL().toString();
			if (!file.exists())
				throw new Exception(new StringBuffer()
						.append(decodeResource("")).append(
								file.getAbsoluteFile()).append("")
						.toString());
			this.logMessage(new StringBuffer()
					.append(decodeResource("")).append(
							string).toString(), true);
			Browser.displayURL(string);
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
			JOptionPane.showMessageDialog(this, exception.getMessage(),
					"", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void updateStatusText(boolean online) {
		if (this.isOptionsEnabled()) {
			try {
				decodeResource("");
				String string = MainFrame.resourceBundle.getString(decodeResource(""));
				this.statusTextLabel.setToolTipText(string);
				this.statusTextLabel.setIcon(new ImageIcon((MainFrame.resourceClass == null ? (MainFrame.resourceClass = MainFrame
						.findClass(decodeResource(""))) : MainFrame.resourceClass)
						.getResource(decodeResource(""))));
				if (this.getTitle().indexOf(string) == -1)
					this.setTitle(new StringBuffer().append(
							this.getTitle()).append("")
							.append(string).toString());
			} catch (MissingResourceException missingresourceexception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						missingresourceexception.getMessage())
						.toString(), false);
			} catch (Exception exception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						exception.getMessage()).toString(), false);
			}
		}
		if (online) {
			this.statusIconLabel.setIcon(new ImageIcon((MainFrame.resourceClass == null ? (MainFrame.resourceClass = MainFrame
					.findClass(decodeResource(""))) : MainFrame.resourceClass)
					.getResource(decodeResource(""))));
			this.statusIconLabel.setText(Messages.text(3));
			if (Flags.value == 0)
				return;
		}
		this.statusIconLabel.setIcon(new ImageIcon((MainFrame.resourceClass == null ? (MainFrame.resourceClass = MainFrame
				.findClass(decodeResource(""))) : MainFrame.resourceClass)
				.getResource(decodeResource(""))));
		this.statusIconLabel.setText(Messages.text(2));
	}

	public boolean isStatusTextDefault() {
		return this.statusIconLabel.getText().trim().equals(Messages.text(2));
	}

	public void restartSession() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.clearGlobalFocusOwner();
		this.toFront();
		this.requestFocusInWindow();
		this.networkService.pauseTimer();
		LoginDialog loginDialog = new LoginDialog(this, true, this.securityManager);
		loginDialog.show();
		loginDialog.dispose();
		this.networkService.setEnabled(true);
		this.networkService.startTimer();
		this.reloadTree();
	}

	public void handleTreeSelection(int branch) {
		Object object = null;
		if (branch > -1) {
			DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) this.tree
					.getLastSelectedPathComponent();
			if (defaultmutabletreenode != null) {
				try {
					object = ((TreeItem) defaultmutabletreenode
							.getUserObject()).getValue();
				} catch (Exception exception) {
					this.logMessage(new StringBuffer()
							.append(decodeResource(""))
							.append(exception.getMessage())
							.toString(), false);
				}
			}
			this.tree.refresh(branch);
		} else
			this.reloadTree();
		this.documentSelected = false;
		if (object != null) {
			this.tree.selectObject(object, false);
			if (object instanceof RemoteFile) {
				this.documentSelected = true;
				this.selectedDocumentName = ((RemoteFile) object)
						.getDisplayName();
			}
		}
		if (this.tree.getLastSelectedPathComponent() != null || Flags.value != 0) {
			TreeNode[] path = ((DefaultMutableTreeNode) this.tree
					.getLastSelectedPathComponent()).getPath();
			if (!this.tree.isExpanded(new TreePath(path))
					&& this.documentSelected) {
				this.loginHandler.resetNamedPanel(4);
				BasePanel basePanel = this.loginHandler.createNamedPanel(4,
						this.selectedDocumentName);
				this.clearContentPanel();
				this.contentScroll.getViewport().add(basePanel, null);
			}
		}
		this.updateMenuState();
	}

	public void reloadTree() {
		this.tree.rebuild();
		this.clearContentPanel();
		this.updateMenuState();
	}

	public void resetDatabase() {
		try {
			if (this.connection.dropAllTables()) {
				this.connection.rollback();
				this.clearContentAndRefresh();
				this.tree.rebuild();
				this.updateStatusText(true);
			}
		} catch (Exception e) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(e.getMessage()).toString(), false);
			JOptionPane.showMessageDialog(this, e.getMessage(),
					decodeResource(""),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public Vector getColumnValues() {
		Vector vector = new Vector();
		String query = decodeResource("");
		Vector columns = new Vector();
		columns.add(decodeResource(""));
		try {
			Vector rows = this.connection.queryRows(query, columns);
			for (int i = 0; i < rows.size(); i++)
				vector.add(((Vector) rows.get(i)).get(0));
			return vector;
		} catch (DatabaseException databaseexception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					databaseexception.getMessage()).toString(), false);
		}
		return vector;
	}

	public boolean lookupAndCheck(String fileName) {
		Vector vector = new Vector();
		String query = new StringBuffer().append(
				decodeResource("")).append(
				fileName).append("").toString();
		Vector columns = new Vector();
		columns.add(decodeResource(""));
		columns.add(decodeResource(""));
		try {
			Vector rows = this.connection.queryRows(query, columns);
			if (rows.isEmpty())
				return false;
			vector = (Vector) rows.get(0);
		} catch (DatabaseException databaseexception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					fileName).append(decodeResource("")).append(
					databaseexception.getMessage()).toString(), false);
			return false;
		}
		return new Fetcher(this.networkService, this.connection, this.networkSettings)
				.verify((String) vector.get(0), Long.parseLong((String) vector.get(1)));
	}

	private void selectRow(int row) {
		this.tree.setSelectionRow(row);
	}

	private void showQueryCursor(int id) throws ProtocolException {
		QueryCursor queryCursor = new QueryCursor(this.connection, id);
		queryCursor.next();
		this.tree.selectObject(queryCursor, false);
	}

	public void showRowCursorById(int id) throws ProtocolException {
		RowCursor rowCursor = new RowCursor(this.connection, id);
		rowCursor.next();
		this.tree.selectObject(rowCursor, false);
	}

	public void showProxySessionById(int id) throws ProtocolException {
		ProxySession proxySession = new ProxySession(this.connection, id);
		proxySession.load();
		this.tree.selectObject(proxySession, false);
	}

	public Vector getSelectedItems() {
		return (Vector) this.selectedItems.clone();
	}

	public void setSelectedItems(Vector vector) {
		this.selectedItems = vector;
		AppConfig appConfig = new AppConfig();
		appConfig.setServerList(this.selectedItems);
		appConfig.save();
	}

	public Vector getEntries() {
		return this.getSelectedItems();
	}

	/** An integrity check of the installation failed: the program ends. */
	public void handleFailedCheck() {
		this.exitApplication();
	}

	/** Shows in the status bar whether the start-up check left the data current. */
	public void setUpdateState(boolean update) {
		this.updateStatusText(update);
	}

	public void finishStartup() {
		this.resumeNetwork();
	}

	/** The names of the installed looks, for the About box. */
	public Vector getChoices() {
		Vector choices = new Vector(0);
		UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < looks.length; i++)
			choices.add(looks[i].getName());
		return choices;
	}

	public void selectDefault() {
		this.applyLook(UIManager.getSystemLookAndFeelClassName());
	}

	/** Switches to the installed look with the given name. */
	public boolean select(String name) {
		UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < looks.length; i++)
			if (looks[i].getName().equals(name))
				return this.applyLook(looks[i].getClassName());
		return false;
	}

	private boolean applyLook(String className) {
		try {
			UIManager.setLookAndFeel(className);
			SwingUtilities.updateComponentTreeUI(this);
			return true;
		} catch (Exception e) {
			this.logMessage(e.getMessage(), false);
			return false;
		}
	}

	public void clearViewingFlag() {
		this.dialogOpen = false;
	}

	public String getAboutText() {
		if (this.aboutText == null)
			this.aboutText = new MainFrame_AboutBox(this).getVersion();
		return this.aboutText;
	}

	public void updateMenuState() {
		int flag = Flags.value;
		boolean optionOneEnabled = true;
		boolean optionTwoEnabled = true;
		boolean listEnabled = true;
		String optionOneQuery = decodeResource("");
		String optionTwoQuery = decodeResource("");
		String listQuery = decodeResource("");
		Vector columns = new Vector(0);
		columns.add(decodeResource(""));
		try {
			Vector optionOneRows = this.connection.queryRows(optionOneQuery, columns);
			if (optionOneRows.size() == 0)
				optionOneEnabled = false;
			optionOneRows.clear();
			optionOneRows.add(decodeResource(""));
			Vector optionTwoRows = this.connection.queryRows(optionTwoQuery, optionOneRows);
			if (optionTwoRows.size() == 0)
				optionTwoEnabled = false;
			optionTwoRows.clear();
			optionTwoRows.add(decodeResource(""));
			if (this.connection.queryRows(listQuery, optionTwoRows).size() == 0)
				listEnabled = false;
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
		}
		if (!optionOneEnabled && !optionTwoEnabled)
			this.menuBar.setItemEnabled(45, false);
		if (optionOneEnabled || optionTwoEnabled || flag != 0) {
			this.menuBar.setItemEnabled(45, true);
			this.setOptionOne(optionOneEnabled);
			this.setOptionTwo(optionTwoEnabled);
		}
		if (!listEnabled && !optionOneEnabled) {
			this.menuBar.setItemEnabled(44, false);
			if (flag != 0)
				this.menuBar.setItemEnabled(44, true);
		} else {
			this.menuBar.setItemEnabled(44, true);
		}
		if (this.logEnabled) {
			this.menuBar.setItemEnabled(36, false);
			this.menuBar.setItemEnabled(1, false);
			this.menuBar.setItemEnabled(3, false);
			this.menuBar.setItemEnabled(40, false);
			this.menuBar.setItemEnabled(5, false);
			this.menuBar.setItemEnabled(22, false);
			this.menuBar.setItemEnabled(23, false);
			this.menuBar.setItemEnabled(24, false);
			this.setOptionTwo(false);
			this.menuBar.setItemEnabled(47, optionOneEnabled);
		}
		this.refreshConfigState();
		this.updateMenuStateExtra();
		this.updateDocumentMenus();
	}

	public void setOptionOne(boolean bool) {
		this.menuBar.setItemEnabled(42, bool);
	}

	public void setOptionTwo(boolean bool) {
		this.menuBar.setItemEnabled(43, bool);
	}

	public void updateMenuStateExtra() {
		boolean enabled = false;
		Vector columns = new Vector(1);
		columns.add(decodeResource(""));
		Vector rows = new Vector(2);
		rows.add(decodeResource(""));
		rows.add(decodeResource(""));
		try {
			rows = this.connection.queryRows(decodeResource(""), rows);
			if (this.connection.queryRows(decodeResource(""), columns).size() > 0)
				enabled = true;
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
			rows.clear();
		}
		this.menuBar.setItemEnabled(60, rows.size() != 0);
		this.menuBar.setItemEnabled(61, enabled);
		this.menuBar.setItemEnabled(62, enabled);
	}

	private void updateDocumentMenus() {
		int flag = Flags.value;
		boolean found = false;
		try {
			Vector columns = new Vector(1);
			columns.add(decodeResource(""));
			Vector rows = this.connection.queryRows(decodeResource(""), columns);
			if (rows.size() != 0) {
				for (int i = 0; i < rows.size(); i++) {
					if (Utilities.getBit((byte) Integer.parseInt(((Vector) rows.get(i)).get(0).toString()),
							1) == 1) {
						found = true;
						if (flag == 0)
							break;
					}
				}
			}
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
		}
		this.menuBar.setItemEnabled(70, found);
	}

	private void showSearchDialog() {
		Vector rows = new Vector(0);
		int width = 4;
		Vector headers = new Vector(0);
		headers.add("");
		headers.add("");
		headers.add("");
		try {
			headers = Utilities.splitTokens(MainFrame.resourceBundle.getString(decodeResource("")),
					"");
		} catch (MissingResourceException missingresourceexception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					missingresourceexception.getMessage()).toString(), false);
		}
		this.getFontMetrics(this.getFont());
		this.addRows(rows, 5, 0, decodeResource(""), "", true);
		int measured = this.measureRows(rows);
		if (measured > width)
			width = measured;
		DataTableDialog dataTableDialog = new DataTableDialog(this, rows, headers);
		try {
			dataTableDialog.setMessage(MainFrame.resourceBundle.getString(decodeResource("")));
			dataTableDialog.setTitle(MainFrame.resourceBundle.getString(decodeResource("")));
			dataTableDialog.setUrl(MainFrame.resourceBundle.getString(decodeResource("")));
		} catch (MissingResourceException missingresourceexception) {
			JOptionPane.showMessageDialog(this,
					decodeResource(""),
					decodeResource(""), JOptionPane.ERROR_MESSAGE);
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					missingresourceexception.getMessage()).toString(), false);
			return;
		}
		dataTableDialog.hideHelpButton();
		if (width != -1)
			dataTableDialog.setColumnWidth(0, width);
		dataTableDialog.show();
		dataTableDialog.dispose();
	}

	private int measureRows(Vector vector) {
		int flag = Flags.value;
		ImageIcon imageIcon = this.loadIcon(decodeResource(""), decodeResource(""));
		String longest = "";
		int indent = 5;
		int gap = indent;
		RecordProxy recordProxy;
		Vector details;
		try {
			recordProxy = new RecordProxy(this.connection);
			details = recordProxy.listDetails();
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
			return -1;
		}
		for (int i = 0; i < details.size(); i++) {
			Vector detail = (Vector) details.get(i);
			Vector cells = new Vector(0);
			kindColumn: {
				if (imageIcon != null) {
					cells.add(new JLabel(imageIcon, JLabel.CENTER));
					if (flag == 0)
						break kindColumn;
				}
				String kindName = decodeResource("");
				if (recordProxy != null) {
					recordProxy.setKind(BitConstants.parseStatusCode(Long.parseLong(detail.get(1).toString())));
					kindName = recordProxy.getKindName().trim();
				}
				JLabel jlabel = new JLabel(kindName, JLabel.LEADING);
				jlabel.setBorder(new EmptyBorder(new Insets(0, gap, 0, 0)));
				if (longest.length() < jlabel.getText().length())
					longest = jlabel.getText().trim();
				cells.add(jlabel);
			}
			cells.add(Utilities.longToHex(detail.get(1).toString()));
			JLabel jlabel = new JLabel(detail.get(0).toString().trim(), JLabel.LEADING);
			jlabel.setBorder(new EmptyBorder(new Insets(0, gap, 0, 0)));
			cells.add(jlabel);
			vector.add(cells);
		}
		if (longest.trim().length() != 0)
			return this.getFontMetrics(this.getFont()).stringWidth(longest);
		return -1;
	}

	private void showRecordsTable() {
		int flag = Flags.value;
		ImageIcon nameIcon = this.loadIcon(decodeResource(""), decodeResource(""));
		ImageIcon lastColumnIcon = this.loadIcon(decodeResource(""), decodeResource(""));
		Vector rows = new Vector(0);
		int indent = 5;
		boolean hasIcons = false;
		int gap = indent;
		String longest = "";
		Vector entries = new Vector(0);
		try {
			entries = new RemoteFile(this.connection).queryEntries();
		} catch (ProtocolException e) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					e.getMessage()).toString(), false);
		}
		if (nameIcon != null)
			indent += nameIcon.getIconWidth();
		for (int i = 0; i < entries.size(); i++) {
			Vector entry = (Vector) entries.get(i);
			Vector cells = new Vector(0);
			String marker = entry.get(3).toString();
			nameColumn: {
				if (nameIcon != null && marker.compareTo(decodeResource("")) < 0) {
					JLabel jlabel = new JLabel(entry.get(2).toString().trim(), nameIcon, JLabel.LEADING);
					jlabel.setIconTextGap(gap);
					cells.add(jlabel);
					if (longest.length() < jlabel.getText().length())
						longest = jlabel.getText();
					hasIcons = true;
					if (flag == 0)
						break nameColumn;
				}
				JLabel jlabel = new JLabel(entry.get(2).toString().trim(), JLabel.LEADING);
				jlabel.setBorder(new EmptyBorder(new Insets(0, indent, 0, 0)));
				cells.add(jlabel);
				if (longest.length() < jlabel.getText().length())
					longest = jlabel.getText();
			}
			cells.add(entry.get(1));
			lastColumn: {
				if (lastColumnIcon != null) {
					JLabel jlabel = new JLabel(decodeResource(""), lastColumnIcon, JLabel.LEADING);
					jlabel.setIconTextGap(gap);
					jlabel.setBorder(new EmptyBorder(new Insets(0, indent, 0, 0)));
					cells.add(jlabel);
					if (flag == 0)
						break lastColumn;
				}
				JLabel jlabel = new JLabel(decodeResource(""), JLabel.LEADING);
				jlabel.setBorder(new EmptyBorder(new Insets(0, indent, 0, 0)));
				cells.add(jlabel);
			}
			rows.add(cells);
		}
		this.addRows(rows, indent, 2, decodeResource(""),
				decodeResource(""), false);
		Vector headers = new Vector(0);
		headers.add("");
		headers.add("");
		headers.add("");
		try {
			headers = Utilities.splitTokens(MainFrame.resourceBundle.getString(decodeResource("")),
					"");
		} catch (MissingResourceException missingresourceexception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					missingresourceexception.getMessage()).toString(), false);
		}
		DataTableDialog dataTableDialog;
		createDialog: {
			if (hasIcons) {
				dataTableDialog = new DataTableDialog(this, rows, nameIcon, headers);
				dataTableDialog.setColumnWidth(0,
						this.getFontMetrics(this.getFont()).stringWidth(longest) + indent);
				if (flag == 0)
					break createDialog;
			}
			dataTableDialog = new DataTableDialog(this, rows, headers);
		}
		try {
			dataTableDialog.setMessage(MainFrame.resourceBundle.getString(decodeResource("")));
			dataTableDialog.setTitle(MainFrame.resourceBundle.getString(decodeResource("")));
			dataTableDialog.setUrl(MainFrame.resourceBundle.getString(decodeResource("")));
		} catch (MissingResourceException missingresourceexception) {
			JOptionPane.showMessageDialog(this,
					decodeResource(""),
					decodeResource(""), JOptionPane.ERROR_MESSAGE);
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					missingresourceexception.getMessage()).toString(), false);
			return;
		}
		dataTableDialog.hideHelpButton();
		dataTableDialog.show();
		dataTableDialog.dispose();
	}

	private void addRows(Vector vector, int indent, int position,
			String iconPath, String text, boolean prepend) {
		int flag = Flags.value;
		ImageIcon imageIcon = this.loadIcon(iconPath, text);
		Vector entries = new Vector(0);
		int border = indent;
		int gap = 5;
		try {
			entries = new RemoteFile(this.connection).queryNames();
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					exception.getMessage()).toString(), false);
		}
		for (int i = 0; i < entries.size(); i++) {
			Vector entry = (Vector) entries.get(i);
			Vector cells = new Vector(0);
			JLabel jlabel = new JLabel(entry.get(1).toString().trim(), JLabel.LEADING);
			jlabel.setBorder(new EmptyBorder(new Insets(0, border, 0, 0)));
			cells.add(jlabel);
			if (prepend) {
				cells.insertElementAt(entry.get(0), 0);
				if (flag != 0)
					cells.add(entry.get(0));
			} else {
				cells.add(entry.get(0));
			}
			extraColumn: {
				if (imageIcon != null) {
					JLabel iconLabel;
					createLabel: {
						if (text.trim().length() == 0) {
							iconLabel = new JLabel(imageIcon, JLabel.CENTER);
							if (flag == 0)
								break createLabel;
						}
						iconLabel = new JLabel(text, imageIcon, JLabel.LEADING);
					}
					iconLabel.setIconTextGap(gap);
					iconLabel.setBorder(new EmptyBorder(new Insets(0, border, 0, 0)));
					if (position > -1 && position < cells.size() + 1) {
						cells.insertElementAt(iconLabel, position);
						if (flag == 0)
							break extraColumn;
					}
					cells.add(iconLabel);
					if (flag == 0)
						break extraColumn;
				}
				JLabel textLabel = new JLabel(text, JLabel.LEADING);
				textLabel.setBorder(new EmptyBorder(new Insets(0, border, 0, 0)));
				if (position > -1 && position < cells.size() + 1) {
					cells.insertElementAt(textLabel, position);
					if (flag != 0)
						cells.add(textLabel);
				} else {
					cells.add(textLabel);
				}
			}
			vector.add(cells);
		}
	}

	private ImageIcon loadIcon(String path, String description) {
		ImageIcon imageIcon = null;
		URL url = (MainFrame.iconResourceClass == null ? (MainFrame.iconResourceClass = MainFrame
				.findClass(decodeResource(""))) : MainFrame.iconResourceClass)
				.getResource(path);
		if (url != null) {
			imageIcon = new ImageIcon(url, description);
		} else {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(
					path).append(decodeResource("")).append(
					description).toString(), true);
		}
		return imageIcon;
	}

	public void showMessage(String title, String message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public void setErrorCode(int code) {
		this.lastErrorCode = code;
	}

	public boolean isOptionsEnabled() {
		return this.logEnabled;
	}

	public void handleImport(Vector vector) {
		if (vector.size() != 3)
			return;
		try {
			SyncTask syncTask = new SyncTask(this.connection, vector
					.get(0).toString().trim());
			if (syncTask.exists()) {
				syncTask.setArgument(vector.get(2).toString().trim());
				boolean synced = syncTask.syncWithPeer((ServerRequestManager) null);
				if (syncTask.getStatus() == -11) {
					this.connection.updateRecords(new StringBuffer()
							.append(decodeResource(""))
							.append(syncTask.getHostName())
							.append(decodeResource(""))
							.append(syncTask.getDetail()).toString());
				}
				if (!synced || !this.networkService.getEnabled())
					return;
				DebugLog.setLogging(true);
				if (Flags.value == 0)
					return;
			}
			this.logMessage(new StringBuffer()
					.append(decodeResource("")).append(vector)
					.append(decodeResource("")).toString(), true);
		} catch (Exception exception) {
			this.logMessage(new StringBuffer().append(
					decodeResource("")).append(vector).append(decodeResource(""))
					.append(Utilities.longToHex(vector.get(0).toString())).toString(), false);
		}
	}

	public void updateRowValue(Vector vector) {
		if (this.tree.getSelectionPaths() == null)
			return;
		if (this.tree.getSelectionPaths().length > 0) {
			String query = new StringBuffer().append(
					decodeResource("")).append(
					vector.get(0).toString().trim()).toString();
			Vector columns = new Vector(1);
			columns.add(decodeResource(""));
			String value = "";
			try {
				Vector rows = this.connection.queryRows(query, columns);
				if (rows.size() == 1)
					value = ((Vector) rows.get(0)).get(0).toString().trim();
			} catch (Exception exception) {
				this.logMessage(new StringBuffer().append(
						decodeResource("")).append(
						vector).append(decodeResource(""))
						.append(exception.getMessage()).toString(), false);
			}
			TreeItem treeitem = (TreeItem) ((DefaultMutableTreeNode) this.tree
					.getLastSelectedPathComponent()).getUserObject();
			if (treeitem.getKind() == 14) {
				if (!value.trim().equals(treeitem.getName().trim())
						|| this.contentScroll.getViewport() == null)
					return;
				Component component = this.contentScroll.getViewport().getComponent(0);
				if (!(component instanceof ProfileRecordPanel))
					return;
				((ProfileRecordPanel) component).textField.setText(vector.get(3).toString().trim());
				this.contentScroll.getViewport().repaint();
				if (Flags.value == 0)
					return;
			}
			if (treeitem.getKind() == 5
					&& vector.get(1).toString().trim().equals(treeitem.getName().trim())
					&& this.contentScroll.getViewport() != null) {
				Component component = this.contentScroll.getViewport().getComponent(0);
				if (component instanceof NetworkDetailPanel) {
					if (((String) ((NetworkDetailPanel) component).selector.getSelectedItem()).equals(value))
						((NetworkDetailPanel) component).descriptionLabel.setText(vector.get(3).toString().trim());
					this.contentScroll.getViewport().repaint();
				}
			}
		}
	}

	public void updateRowDetail(Vector vector, boolean clear) {
		if (this.tree.getSelectionPaths() == null)
			return;
		if (this.tree.getSelectionPaths().length > 0) {
			TreeItem treeitem = (TreeItem) ((DefaultMutableTreeNode) this.tree
					.getLastSelectedPathComponent()).getUserObject();
			if (treeitem.getKind() == 14
					&& vector.get(1).toString().trim().equals(treeitem.getName().trim())) {
				Component component = this.contentScroll.getViewport().getComponent(0);
				if (component instanceof ProfileRecordPanel) {
					if (clear) {
						((ProfileRecordPanel) component).labelField.setText("");
						((ProfileRecordPanel) component).textField.setText("");
						if (Flags.value != 0)
							((ProfileRecordPanel) component).labelField.setText(vector.get(2).toString().trim());
					} else {
						((ProfileRecordPanel) component).labelField.setText(vector.get(2).toString().trim());
					}
					this.contentScroll.getViewport().repaint();
				}
			}
		}
	}

	public void resumeNetwork() {
		if (this.networkService != null) {
			this.networkService.setEnabled(true);
			this.networkService.startTimer();
		}
	}

	public void refreshConfigState() {
		String query = decodeResource("");
		Vector columns = new Vector(1);
		columns.add(decodeResource(""));
		try {
			if (this.connection.queryRows(query, columns).size() >= 128) {
				this.menuBar.setItemEnabled(15, false);
				this.toolBar.setButtonsEnabled(false);
				if (Flags.value == 0)
					return;
			}
			this.menuBar.setItemEnabled(15, true);
			this.toolBar.setButtonsEnabled(true);
		} catch (Exception e) {
			this.logMessage(new StringBuffer()
					.append(decodeResource(""))
					.append(e.getMessage()).toString(), false);
		}
	}

	private void logMessage(String message, boolean toStandardOut) {
		if (DebugLog.isEnabled()) {
			if (toStandardOut) {
				System.out.println(new StringBuffer()
						.append(Utilities.getTimestamp())
						.append(decodeResource("")).append(message).toString());
				if (Flags.value == 0)
					return;
			}
			System.err.println(new StringBuffer()
					.append(Utilities.getTimestamp())
					.append(decodeResource("")).append(message).toString());
		}
	}

	private void openLdapSettings() {
		LdapSettingsDialog settingsDialog = new LdapSettingsDialog(this, this.connection);
		settingsDialog.show();
		settingsDialog.dispose();
	}

	private void runMenuAction(int id) {
		int flag = Flags.value;
		switch (id) {
		case 60: {
			ConfirmDialog settingsDialog = new ConfirmDialog(this, this.connection);
			settingsDialog.show();
			settingsDialog.dispose();
			if (flag == 0)
				break;
		}
		case 61: {
			RecordDialog recordDialog = new RecordDialog(this, this.connection, 2);
			recordDialog.show();
			recordDialog.dispose();
			if (flag == 0)
				break;
		}
		case 62: {
			EntryEditorDialog entryEditorDialog = new EntryEditorDialog(this, this.connection);
			entryEditorDialog.show();
			entryEditorDialog.dispose();
		}
		}
		this.updateMenuState();
	}

	private void noOperation() {
	}

	private void setBusyCursor(boolean busy) {
		if (busy) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (Flags.value == 0)
				return;
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/** Looks up a class by name for resource loading. */
	static Class findClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/** Decodes a string constant by XOR with a repeating five-value key. */
	private static String decodeResource(String string) {
		char[] cs = string.toCharArray();
		int length = cs.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 35;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs);
	}
}

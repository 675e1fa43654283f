/*
 * Builds a Swing panel of three tri-state check boxes, an action button and a remember box, and
 * writes the user's choices back through a ServerConnection as update statements. The constructor
 * runs a fixed sequence: logging setup, loadConfig to pick single or multi mode, loadCurrentValue
 * to fill resolved, layout, clearing every box to STATE_NONE, then listener wiring. loadSelection
 * and syncSelection derive box states by comparing query rows, using selected plus STATE_NONE as a
 * mixed state. runTask turns autocommit off and calls save, which picks saveSelection or
 * submitSelection by mode. On success it hands entries to a VerifyTask thread; otherwise finish
 * rolls back, restores autocommit and reports to the owning dialog.
 */
package calypso.tools.multimedia;

import calypso.ServerConnection;
import calypso.Configuration.AppConfig;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.ToggleCheckBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SelectionPanel extends JPanel {
  /**
   * Logger.getLogger returns the same logger for the same name, so every instance shares this
   * logger and the handler attached to it.
   */
  private Logger logger = Logger.getLogger( getClass().getName()); 
  /**
   * Static, so the file handler is created and attached only by the first constructor run in the
   * JVM; later instances only copy its level.
   */
  private static FileHandler logTracer;
  /**
   * Loaded when the class initialises; getLocalized falls back to a caller-supplied default for
   * any key this bundle lacks.
   */
  static ResourceBundle messages = ResourceBundle.getBundle( decodeString( "" ) );
  public static final int MODE_SINGLE = 0;
  public static final int MODE_MULTI = 1;
    
  /**
   * Stays -1 until loadConfig matches a mode; with -1, save writes nothing and reports success.
   */
  int mode = -1;
  String code = "";
  /**
   * Filled by loadCurrentValue and again by loadSelection; saveSelection appends it to restrict
   * the update when remember is unchecked.
   */
  String resolved = "";
  
  PlaybackDialog owner = null;
  /**
   * Set only through markChanged or flagChanged and never reset in this class.
   */
  boolean changed = false;
  /**
   * Handed to VerifyTask by runTask; in single mode loadConfig reduces it to at most one
   * two-element row.
   */
  Vector entries = new Vector(0);
  ServerConnection backend = null;

  JPanel topPanel = new JPanel();
  JPanel contentPanel = new JPanel();
  JPanel leftPanel = new JPanel();
  TitledBorder leftBorder;
  /**
   * All three boxes are reset to STATE_NONE by clearChecks; the save methods skip any box still in
   * that state.
   */
  ToggleCheckBox firstCheck = new ToggleCheckBox( "", ToggleCheckBox.STATE_DEFAULT );
  ToggleCheckBox secondCheck = new ToggleCheckBox( "",  ToggleCheckBox.STATE_DEFAULT);
  JPanel rightPanel = new JPanel();
  TitledBorder rightBorder;
  ToggleCheckBox thirdCheck = new ToggleCheckBox( "", ToggleCheckBox.STATE_DEFAULT );
  GridBagLayout rightLayout = new GridBagLayout();
  GridBagLayout leftLayout = new GridBagLayout();
  GridBagLayout centerLayout = new GridBagLayout();
  BorderLayout topLayout = new BorderLayout();
  BorderLayout rootLayout = new BorderLayout();
  JPanel buttonPanel = new JPanel();
  JButton actionButton = new JButton();
  JCheckBox remember = new JCheckBox();
  GridBagLayout buttonLayout = new GridBagLayout();
  
  public static boolean debugMode = false;

  /**
   * The steps run in order inside one try; if any throws, it is logged and the remaining steps are
   * skipped, so the panel may be only partly built.
   */
  public SelectionPanel( PlaybackDialog dialog, String targetCode, ServerConnection server )
  {
    try {
      if ( logTracer == null ) {
        logTracer = DbMigrator.createFileHandler();
        logger.addHandler( logTracer );
      }
      // Matches the logger's level to the handler's so messages the handler would accept are not
      // filtered out earlier.
      logger.setLevel( logTracer.getLevel() );
      
      traceEnter( decodeString( "" ));
      backend = server;
      // Trimmed because loadConfig tests its length and may parse it as an integer.
      code = targetCode.trim();
      owner = dialog;
      // Must precede initComponents, because the button label key there includes mode, and
      // loadConfig may hide remember or disable the button.
      loadConfig();
      loadCurrentValue();
      initComponents();
      // Runs after layout so every box starts untouched, meaning a save writes nothing until a box
      // state changes.
      clearChecks();
      addListeners();
    }
    catch( Exception exc ) {
      logThrown( decodeString( "" ), exc );
      traceExit( decodeString( "" ));
    }
  }

  
  private void initComponents() throws Exception
  {
    traceEnter( decodeString( "" ));
    
    // Both titled borders use an etched edge with a white highlight and a gray shadow.
    leftBorder = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,new Color( 148, 145, 140) ), getLocalized( decodeString( "" ), decodeString( "" )));
    rightBorder = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,new Color( 148, 145, 140) ), getLocalized( decodeString( "" ), decodeString( "" ) ));
    
    setLayout( rootLayout );
      topPanel.setLayout( topLayout );
      contentPanel.setLayout( centerLayout );      
      leftPanel.setLayout( leftLayout );
      leftPanel.setBorder( leftBorder );
        firstCheck.setActionCommand( decodeString( "" ));
        firstCheck.setText( getLocalized( decodeString( "" ), decodeString( "" ) ) );
        secondCheck.setActionCommand( decodeString( "" ));
        secondCheck.setText( getLocalized( decodeString( "" ),  decodeString( "" )) );
      rightPanel.setBorder( rightBorder );      
      rightPanel.setLayout( rightLayout );
        thirdCheck.setText( getLocalized( decodeString( "" ),  decodeString( "" ) ) );
      buttonPanel.setLayout( buttonLayout );
        // The label key has the mode number appended, so -1, 0 and 1 each look up their own text.
        actionButton.setText( getLocalized( decodeString( "" )+ mode, decodeString( "" )));
        remember.setText( getLocalized( decodeString( "" ), decodeString( "" ) ) );
      
    add( topPanel, decodeString( "" ) );
    topPanel.add( contentPanel, decodeString( "" )  );
    // contentPanel holds three columns: left group at x 0, right group at x 1 and buttons at x 2;
    // each has weight 1.0 and shares spare width equally.
    contentPanel.add( leftPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 6, 15, 0 ), 0, 0));
      // The first two boxes stack in rows 0 and 1 of the left group.
      leftPanel.add( firstCheck, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 7, 0, 7 ), 19, 0 ));
      leftPanel.add( secondCheck, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 7, 11, 7 ), 9, 0 ));
    contentPanel.add( rightPanel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 15, 0 ), 0, 0));
      rightPanel.add( thirdCheck, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets( 0, 7, 45, 6 ), 32, 0 ));
    contentPanel.add( buttonPanel, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE,
            new Insets( 10, 10, 15, 19 ), 5, 23 ));
      // The button sits in row 0 and remember in row 1 of the button column.
      buttonPanel.add( actionButton, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets( 0, 10, 0, 25 ), 0, 2 ));
      buttonPanel.add( remember, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets( 12, 10, 10, 5 ), 0, 0 ));
    traceExit( decodeString( "" ));
  }


  private void addListeners()
  {
    traceEnter( decodeString( "" ));
    // Each listener receives this panel so it can reach its state.
    firstCheck.addActionListener( new FirstCheckListener( this ));
    secondCheck.addActionListener( new SecondCheckListener( this ));
    thirdCheck.addActionListener( new ThirdCheckListener( this ));
    actionButton.addActionListener( new StartListener( this ));
    traceExit( decodeString( "" ));
  }
  
  
  private void loadConfig()
  {
    try {
      Vector params = new Vector( 1 );
      params.add( decodeString( "" ) );
      // Only codes shorter than 12 characters are tried for single mode; longer ones go straight
      // to the multi query.
      if ( code.length() < 12 ) {
        params = backend.queryRows( decodeString( "" ) + code, params );
        // Exactly one matching row selects single mode.
        if ( params.size() ==1 ) {
          mode = MODE_SINGLE;
          // With more than one server entry, only the row at index 1 is kept with its first two
          // columns swapped; for [[a,b],[c,d]] entries becomes [[d,c]].
          entries = (new AppConfig()).parseServerList();
          if ( entries.size() > 1 ) {
            Vector sublist = new Vector( 2 );
            sublist.add(((Vector)entries.elementAt( 1 )).get( 1 ));
            sublist.add(((Vector)entries.elementAt( 1 )).get( 0 ));
            entries.clear();
            entries.add( sublist );
            if ( debugMode == false )
              return;
          }
          // With one or no entries the list is emptied, so VerifyTask receives nothing.
          entries.clear();
          return;
        }        
        
      }
      // The same vector is reused as the parameter list for the multi-mode query.
      params.clear();
      params.add( decodeString( "" ) );
      params = backend.queryRows( decodeString( "" ) + code, params );
      if ( params.size() == 1 ) {
        mode = MODE_MULTI;
        // Hidden in multi mode because submitSelection never reads it.
        remember.setVisible( false );
        return;    
      }
      // Reached only when neither mode matched, so mode stays -1; a negative code disables the
      // button, and a non-numeric code throws NumberFormatException, which is logged below.
      if ( Integer.parseInt( code ) < 0 ) 
        actionButton.setEnabled( false );
      
    }
    catch( Exception exc ) {
      // Any failure leaves mode at whatever was set before it, often -1.
      logEvent( decodeString( "" ) + code + decodeString( "" ) + exc.getMessage(), false );
    }
  }



   
  private void clearChecks()
  {
    firstCheck.setState( ToggleCheckBox.STATE_NONE );
    secondCheck.setState( ToggleCheckBox.STATE_NONE );
    thirdCheck.setState( ToggleCheckBox.STATE_NONE );
  }
  
   
  private void loadSelection()
  {
    traceEnter( decodeString( "" ));

    try {
      // Each break out of this block skips all remaining queries, leaving the boxes as they were.
      failed: {
        Vector params = new Vector( 3 );
        params.add( decodeString( "" ) );
        params.add( decodeString( "" ) );
        params.add( decodeString( "" ) );
        // Expects one row of three values, one per box; those values feed the three per-box
        // queries below.
        Vector result = backend.queryRows( decodeString( "" ) + code, params );
        if  ( result.size() != 1 )
          break failed;
        Vector ratings = (Vector)result.get( 0 );
        if ( ratings.size() != 3 )
          break failed;
        
        boolean sameID = false;
        params.clear();
        params.add( decodeString( "" ) );
        result = backend.queryRows( decodeString( "" ), params );
        if ( result.size() == 1 ) {
          resolved = ((Vector)result.get( 0 )).get( 0 ).toString();
          // sameID decides both the playbackCount query's extra condition and whether an empty
          // first result disables the panel.
          sameID = resolved.equals( code );
        }
        
        
        params.clear();
        params.add( decodeString( "" ) );
        result = backend.queryRows( decodeString( "" ) + code + ( sameID ? decodeString( "" ) + resolved : "" ), params );
        if ( result.size() != 1 )
          break failed;
        int playbackCount = Integer.parseInt( ((Vector)result.get( 0 )).get( 0 ).toString());
        
        // The old result vector is reused as the parameter list for the next query.
        result.clear();
        result.add( decodeString( "" ) );
        result = backend.queryRows( decodeString( "" ) + resolved + decodeString( "" ) + ratings.get( 0 ), result );
      
      detect_1: {
        // With a matching count and an empty rating the box is selected; matching with a non-empty
        // rating leaves it unchanged; a mismatch gives selected plus STATE_NONE, the mixed state.
        if ( result.size() != 0 && playbackCount > 0 ) {
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) && ratings.get( 0 ).equals( "" ) ) {
            firstCheck.setSelected( true );
            if ( debugMode == false )
              break detect_1;
          }
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) )
            break detect_1;
          firstCheck.setSelected( true );
          firstCheck.setState( ToggleCheckBox.STATE_NONE );
          if ( debugMode == false )
            break detect_1;
        }
        // No rows or a zero playbackCount with sameID disables every control; the return skips the
        // traceExit call at the end.
        if ( sameID ) {
          disableControls();
          return;
        }
        firstCheck.setSelected( true );
        firstCheck.setState( ToggleCheckBox.STATE_NONE );
      }
      
      
        result.clear();
        result.add( decodeString( "" ) );
        result = backend.queryRows( decodeString( "" ) + resolved + decodeString( "" ) + ratings.get( 1 ), result );
        
      detect_2: {
        // Same three-way rule as the first box, except that no rows at all also gives the mixed
        // state.
        if ( result.size() != 0 ) {
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) && ratings.get( 1 ).equals( "" ) ) {
            secondCheck.setSelected( true );
            if ( debugMode == false )
              break detect_2; 
          }
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) == false ) {
            secondCheck.setSelected( true );
            secondCheck.setState( ToggleCheckBox.STATE_NONE );
            if ( debugMode == true ) {
              secondCheck.setSelected( true );
              secondCheck.setState( ToggleCheckBox.STATE_NONE );
            }
          }
        }
        else {
          secondCheck.setSelected( true );
          secondCheck.setState( ToggleCheckBox.STATE_NONE );
        }          
      }
      
      
        result.clear();
        result.add( decodeString( "" ) );
        result = backend.queryRows( decodeString( "" ) + resolved + decodeString( "" ) + ratings.get( 2 ), result );
        
      detect_3: 
      {
        // Same rule as the second box, applied to the third rating.
        if ( result.size() != 0 ) 
        {
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) && ratings.get( 2 ).equals( "" ) ) {
            thirdCheck.setSelected( true );
            if ( debugMode == false )
              break detect_3; 
          }
          if ( ((Vector)result.get( 0 )).get( 0 ).toString().equals( "" + playbackCount ) == false ) {
            thirdCheck.setSelected( true );
            thirdCheck.setState( ToggleCheckBox.STATE_NONE );
            if ( debugMode == true ) {
              thirdCheck.setSelected( true );
              thirdCheck.setState( ToggleCheckBox.STATE_NONE );
            }
          }
        }
        else {
          thirdCheck.setSelected( true );
          thirdCheck.setState( ToggleCheckBox.STATE_NONE );
        }
      }
      }
    } 
    catch( Exception exc ) {
      logEvent( decodeString( "" ) + code + decodeString( "" ) + exc.getMessage(), false );
    }
    traceExit( decodeString( "" ));
  }
  
   
  private void syncSelection()
  {
    traceEnter( decodeString( "" ));
    detect_syn: {
      try {
        Vector entry = null;
        Vector params = new Vector( 4 );
        params.add( decodeString( "" ) );
        params.add( decodeString( "" ) );
        params.add( decodeString( "" ) );
        params.add( decodeString( "" ) );
        // Each row gives three box values in columns 0 to 2 and a flag number in column 3.
        Vector result = backend.queryRows( decodeString( "" ), params );
        if ( result.size() == 0 ) {
          disableControls();
          break detect_syn;
        }
        // the first row with bit 6 set is the reference entry
        int index = 0;
        while ( index < result.size() ) {
          Vector candidate = (Vector)result.get( index );
          // The parsed int is cast to byte, keeping only its low 8 bits; 320 becomes 64.
          if ( DbMigrator.getBit( (byte)Integer.parseInt( candidate.get( 3 ).toString()), 6 ) == 1 ) {
            entry = candidate;
            break;
          }
          ++index;
        }
        
        // If any later flagged row differs from the reference in a column, that box goes to the
        // mixed state; otherwise it is selected only when the reference value is empty.
        if ( (entry != null) && (index < result.size() )) {
          boolean differs = false;
  lab_first:
          {
            for ( int k = index; k < result.size(); ++k ) {
              Vector subEntry = (Vector)result.get( k );
              if ( (DbMigrator.getBit( (byte)Integer.parseInt( subEntry.get( 3 ). toString() ), 6 ) == 1) && (subEntry.get( 0 ).equals( entry.get( 0 ) ) == false )) {
                firstCheck.setSelected( true );
                firstCheck.setState( ToggleCheckBox.STATE_NONE );
                differs = true;
                if ( debugMode == false )
                  break lab_first;
              }
            }
            if ( differs == false ) {
              firstCheck.setSelected( entry.get( 0 ).equals( "" ) );
            }
          }
          differs = false;
          for ( int k = index; k < result.size(); ++k ) {
            Vector subEntry = (Vector)result.get( k );
            if ( (DbMigrator.getBit( (byte)Integer.parseInt( subEntry.get( 3 ). toString() ), 6 ) == 1) && (subEntry.get( 1 ).equals( entry.get( 1 ) ) == false )) {
              secondCheck.setSelected( true );
              secondCheck.setState( ToggleCheckBox.STATE_NONE );
              differs = true;
              if ( debugMode == false )
                break;
            }
          }
            if ( differs == false ) secondCheck.setSelected( entry.get( 1 ).equals( "" ) );

          differs = false;
          for ( int k = index; k < result.size(); ++k ) {
            Vector subEntry = (Vector)result.get( k );
            if ( (DbMigrator.getBit( (byte)Integer.parseInt( subEntry.get( 3 ). toString() ), 6 ) == 1) && (subEntry.get( 2 ).equals( entry.get( 2 ) ) == false )) {
              thirdCheck.setSelected( true );
              thirdCheck.setState( ToggleCheckBox.STATE_NONE );
              differs = true;
              
              if ( debugMode == false )
                break;
            }
          }
          // Outside debug mode both branches leave detect_syn here, so the code below runs only
          // when no flagged row was found.
          if ( differs == false ) {
            thirdCheck.setSelected( entry.get( 2 ).equals( "" ) );
            
            if ( debugMode == false )
              break detect_syn;
          }
          else
            break detect_syn;
        }
        // With entry null, meaning no row had the flag, every control is disabled.
        if ( entry != null )
        {
          firstCheck.setSelected( entry.get( 0 ).equals( "" ));
          secondCheck.setSelected( entry.get( 1 ).equals( "" ));
          thirdCheck.setSelected( entry.get( 2 ).equals( "" ));
          if ( debugMode == true )
            disableControls();
        }
        else
          disableControls();
      }
      catch( Exception exc ) {
        logEvent( decodeString( "" ) + code + decodeString( "" ) + exc.getMessage(), false );
      }
    }
    traceExit( decodeString( "" ));
  }

   
  private boolean saveSelection()
  {
    traceEnter( decodeString( "" ));
    boolean deleted = true;
    try {
        StringBuffer sql = new StringBuffer( "" );
        // Only boxes moved out of STATE_NONE add a fragment, so untouched boxes keep their stored
        // value.
        if ( firstCheck.getState() != ToggleCheckBox.STATE_NONE ) {
          sql.append( decodeString( "" ) + (firstCheck.isSelected() ? "" : "") );
        }
        if ( secondCheck.getState() != ToggleCheckBox.STATE_NONE ) {
          sql.append( decodeString( "" ) + (secondCheck.isSelected() ? "" : "") );
        }
        if ( thirdCheck.getState() != ToggleCheckBox.STATE_NONE ) {
          sql.append( decodeString( "" ) + (thirdCheck.isSelected() ? "" : "") );
        }
        if ( sql.length() > 0 ) {
          // Removes the comma that starts the first fragment, so the list joins cleanly after the
          // prefix.
          if ( sql.charAt( 0 ) == ',' )
            sql.deleteCharAt( 0 );
          sql.insert( 0, decodeString( "" ) );
          // Without remember the update is limited by resolved; with it no limit is appended.
          if ( remember.isSelected() == false ) 
            sql.append( decodeString( "" ) + resolved );
          // Stays true when no box changed, so an empty save counts as success without a query.
          deleted = backend.updateRecords( sql.toString() );
          // A successful save with remember checked also cancels the owning dialog.
          if ( deleted == true && remember.isSelected() == true && owner != null )
            owner.cancel();
        }          
    }
    catch( Exception exc ) {
      logEvent( decodeString( "" ) + code + decodeString( "" ) + exc.getMessage(), false );
      deleted = false;
    }

    traceExit( decodeString( "" ));
    return deleted;
  }

private boolean submitSelection()
{
  traceEnter( decodeString( "" ));
  boolean done = true;
  try {
    StringBuffer sql = new StringBuffer( "" );
    if ( firstCheck.getState() != ToggleCheckBox.STATE_NONE )
    sql.append( decodeString( "" ) + (firstCheck.isSelected() ? "" : "") );
    if ( secondCheck.getState() != ToggleCheckBox.STATE_NONE ){
      sql.append( decodeString( "" ) + (secondCheck.isSelected() ? "" : "") );
    }
    if ( thirdCheck.getState() != ToggleCheckBox.STATE_NONE )
    sql.append( decodeString( "" ) + (thirdCheck.isSelected() ? "" : "") );
    // Same fragment building as saveSelection, but it always appends a fixed suffix and ignores
    // remember.
    if ( sql.length() > 0 ) {
      if ( sql.charAt( 0 ) == ',' )
        sql.deleteCharAt( 0 );
      sql.insert( 0, decodeString( "" ) );
      sql.append( decodeString( "" ) );
      done = backend.updateRecords( sql.toString() );
    }
  }
  catch( Exception exc ) {
    logEvent( decodeString( "" ) + code + decodeString( "" ) + exc.getMessage(), false );
    done = false;
  }
  traceExit( decodeString( "" ));
  return done;
}

private void markChanged()
{
  changed = true;
}

/**
 * False only when all three boxes are still in STATE_NONE.
 */
private boolean hasSelection()
{
  boolean result = true;
  if (( firstCheck.getState() == ToggleCheckBox.STATE_NONE ) && ( secondCheck.getState() == ToggleCheckBox.STATE_NONE ) &&
  ( thirdCheck.getState() == ToggleCheckBox.STATE_NONE ))
    result = false;
  
  return result;
}
   
  /**
   * Public so callers outside loadSelection and syncSelection can lock the panel.
   */
  public void disableControls()
  {
    firstCheck.setEnabled( false );
    secondCheck.setEnabled( false );
    thirdCheck.setEnabled( false );
    remember.setEnabled( false );
    actionButton.setEnabled( false );
  }



  
  private void loadCurrentValue()
  {
    try {
      Vector params = new Vector( 1 );
      params.add( decodeString( "" ) );
      Vector result = backend.queryRows( decodeString( "" ), params );
      // Any other row count leaves resolved unchanged.
      if ( result.size() == 1 ) 
        resolved = ((Vector)result.get( 0 )).get( 0 ).toString();
    }
    catch( Exception exc ) {
      logEvent( decodeString( "" ) + exc.getMessage(), false );
    }
  }

  
   /**
    * When finest is set, outside debug mode the message is logged only at FINEST; otherwise it
    * goes to INFO. Every call here passes false.
    */
   void logEvent( String message, boolean finest ) {
     if ( finest ) {
       logger.finest( message );
       if ( debugMode == false )
         return;
     }
     logger.info( message ); 
  }
  
  void traceEnterWith( String trace, Object tag ) {
    // The enter and exit helpers wrap Logger.entering and exiting, which log at FINER, so they
    // appear only when the level allows FINER.
    logger.entering( getClass().getName(), "" + trace + decodeString( "" ) , tag );
  }
  
  void traceEnter( String trace ) {
    logger.entering( getClass().getName(), "" + trace + decodeString( "" ) );
  }
  
  void traceExitWith( String trace, Object tag ) {
    logger.exiting( getClass().getName(), "" + trace + decodeString( "" ), tag );
  }
  
  void traceExit( String trace ) {
    logger.exiting( getClass().getName(), "" + trace + decodeString( "" ) );
  }
  
  void logThrown( String loc, Throwable thr )
  {
    // Logger.throwing also logs at FINER.
    logger.throwing( getClass().getName(), "" + loc + decodeString( "" ), thr );
  }
  
  private String getLocalized( String key, String fallback ) 
  {
    // Traces entry with an empty parameter array.
    traceEnterWith( decodeString( "" ), new Object[] {  });
    String result = null;
    try {
      // ResourceBundle.getString throws for an unknown key, which sends control to the fallback
      // branch.
      result = messages.getString( key );
    }
    catch( Exception exc ) {
      logEvent( decodeString( "" ) + exc.getMessage(), false );
      traceExitWith( decodeString( "" ), fallback );
      return fallback;
    }
    traceExitWith( decodeString( "" ), result );
    return result;
  }

  public boolean isChanged(){
    return changed;};
    
    /**
     * Dispatches by mode; mode -1 writes nothing and returns true.
     */
    public boolean save()
      {
        if ( mode == MODE_SINGLE ) 
          return saveSelection();
        else if ( mode == MODE_MULTI ) 
          return submitSelection();
        else return true;
      }
      
      
      public void runTask() 
      {
        boolean commit = true;
        try { 
          // Autocommit is turned off so the writes in save can be committed or rolled back
          // together in finish.
          backend.setAutoCommit( false );
        }
        catch( Exception exc ) {
          logEvent( decodeString( "" ) + (mode == MODE_SINGLE ? decodeString( "" ) : decodeString( "" )) + decodeString( "" ), false );
          // A failure skips save and leads straight to finish with false, which rolls back.
          commit = false;
        }
            if ( commit ) { 
              commit = save();  
            }
            if ( commit )  {
              // On success the VerifyTask thread receives this panel, the mode and entries; finish
              // is not called on this path, so the transaction is still open when runTask returns.
              VerifyTask delegate = new VerifyTask( this, mode );
              
              delegate.setResults( entries );
              (new Thread( delegate )).start();
              if ( debugMode == false )
                return;
            }
              // Reached when the setup or the save failed, passing false and the type 3 to finish.
              finish( commit, 3 );             
          }
            
          
          public void finish( boolean result, int type )
          {
            try {
        // Commits on success and rolls back on failure; an error in either is only logged.
        if ( result ) {
          backend.commit();
      
          if ( debugMode == true ) 
            backend.rollbackTransaction();
        }
          else 
          backend.rollbackTransaction();
            }
              
              catch( Exception exc ) {
                logEvent( decodeString( "" ) + (result ?  decodeString( "" ) : decodeString( "" ) ) + decodeString( "" ) + (mode == MODE_SINGLE ? decodeString( "" ) : decodeString( "" )) + decodeString( "" ), false );
              }
            
            try {
        // Autocommit is restored whatever happened above, so later statements on the shared
        // connection are committed one by one again.
        backend.setAutoCommit( true );
    }
      catch( Exception exc ) {
        logEvent( decodeString( "" ) + ( mode == MODE_SINGLE ? decodeString( "" ) : decodeString( "" )) + decodeString( "" ), false );
      }
      if ( owner != null ) {
        // The owner gets the same result and type that were passed in.
        owner.finishOperation( result, type );
        }
  }


  public void setActionEnabled( boolean enabled ) {
    actionButton.setEnabled( enabled );
    // Disabling the button shows the wait cursor; enabling it restores the default cursor.
    setBusy( !enabled );	
    }

public void setBusy( boolean busy ) {
    if ( busy ) {
      actionButton.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
        if ( debugMode == false )
          return;
    }
    actionButton.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
    }
  
  /**
   * Static wrappers let other code holding a panel reference reach the private markChanged and
   * hasSelection.
   */
  static void flagChanged( SelectionPanel mainForm ){
    mainForm.markChanged();
  }
  
  static boolean hasSelectionOf( SelectionPanel mainForm ){
    return mainForm.hasSelection();
  }

// XOR-decodes an obfuscated string literal with a five-character key cycle
private static String decodeString( String value )
{
      char[] r = value.toCharArray();
      for ( int i = 0, z = r.length; i < z; ++i )
      {
        // The key character depends on position mod 5: 0 '#', 1 ':', 2 '0', 3 'R', 4 'n'; position
        // 8 gives 8 % 5 = 3, so it is XORed with 'R', and applying the same XOR twice restores the
        // input.
        r[i] ^= ( ( z > 1 ? i % 5 : 0 ) == 3 ) ? 'R': ((( z > 1 ? i % 5 : 0 ) == 1) ? ':' : ((( z > 1 ? i % 5 : 0 ) == 0) ? '#' : ((( z > 1 ? i % 5 : 0 ) == 2) ? '0' : 'n') ) );      }
      return new String( r );
}
  }

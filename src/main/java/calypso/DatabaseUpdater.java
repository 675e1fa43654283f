/*
 * Runs a database synchronization step for one client over the inherited server connection. It
 * reads the client's user id and token and several lists of names, rewrites that client's rows
 * inside one transaction, and then checks the rows by pinging a configured host for each one.
 * prepare() must run before onSuccess() or onFailure(), because those two methods build their
 * insert batch from the Vectors that prepare() fills. onSuccess() switches to a new client id read
 * from the server, while onFailure() keeps the current clientId and carries earlier rows forward.
 * Both methods decide on a single commit or rollback after verification. SQL text and column names
 * are assembled at run time from decodeString results, clientId and row values.
 */
package calypso;

import calypso.Configuration.AppConfig;
import calypso.Network.PacketSender;
import calypso.Network.Protocol.ProtocolMessage;
import calypso.Network.Sockets.SocketExchange;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Uses the server connection and the enabled flag inherited from SyncStep. checkReady, onSuccess
 * and onFailure set enabled to true on entry, and some of their failure paths set it back to
 * false.
 */
public class DatabaseUpdater extends SyncStep {

  /**
   * Loaded once when the class initializes, with a bundle name produced by decodeString. If
   * getBundle throws MissingResourceException, class initialization fails and no instance can be
   * built.
   */
  static ResourceBundle messages =
      ResourceBundle.getBundle(decodeString(""));

  private Logger logger;

  /**
   * Stays empty unless onSuccess or onFailure finds more than 65536 remote entries. In that case
   * it holds the localized text that getErrorText returns.
   */
  String errorText = "";

  private Vector remoteNames;
  /**
   * Rows from queryFileNames(), filled by prepare(). Only the first column of each row goes into
   * the insert batches.
   */
  private Vector serverNames;
  /**
   * Filled by prepare() through the two-stage query in queryHashes(). The batch builders never
   * read it.
   */
  private Vector hashes;
  /**
   * Filled by prepare() through the two-stage query in queryConfigs(). The batch builders never
   * read it.
   */
  private Vector configs;
  /**
   * Holds query rows after prepare(). onSuccess and onFailure replace it with the plain path
   * strings that refreshPaths returns before the list goes into the batch.
   */
  private Vector scriptNames;
  /**
   * Handled the same way as scriptNames, but it is queried and inserted with the literal 2 instead
   * of 1.
   */
  private Vector patchNames;

  /**
   * Rows queried with the literal 1. Each element is appended to a batch statement as is, followed
   * by clientId and 1.
   */
  private Vector dataNames;
  /**
   * Set by prepare() from queryRemoteNames(), not from queryFileNames().
   */
  private Vector fileNames;
  /**
   * Rows queried with the literal 2. Each element is appended to a batch statement as is, followed
   * by clientId and 2.
   */
  private Vector versions;
  private Vector localNames;

  /**
   * Appended to almost every query. It starts as the constructor argument, or 0 with the
   * one-argument constructor, and onSuccess replaces it with the value from readServerVersion().
   */
  private int clientId;

  /**
   * Taken from column 0 of the first queryClient() row in prepare(). It is reset to an empty
   * string by initFields and appears in most log messages; null checks guard it there because
   * setUserId can store null.
   */
  private String userId;
  /**
   * Taken from column 1 of the first queryClient() row. onSuccess passes it second in its
   * statement parameters, while onFailure passes it first.
   */
  private String token;

  public DatabaseUpdater(ServerConnection server, int newId)
      throws ProtocolException {

    super(server, newId);

    logger = Logger.getLogger(getClass().getName());

    try {
      // Every list must be non-null before any step runs, because the batch loops call size() on
      // them without checks.
      initFields(newId);
    } catch (Exception e) {
      logMessage(Messages.getMessage(45) + DatabaseUpdater.decodeString("") +
        e.getMessage(), false);
      // The cause is logged at FINE level only. The thrown exception carries just message 45 and
      // loses the original exception.
      throw new ProtocolException(Messages.getMessage(45));
    }
  }

  /**
   * Same as the other constructor, but clientId starts at 0 until onSuccess assigns a real one.
   */
  public DatabaseUpdater(ServerConnection server)
      throws ProtocolException {

    super(server);
    logger = Logger.getLogger(getClass().getName());

    try {
      initFields(0);
    } catch (Exception e) {
      logMessage(Messages.getMessage(45) + DatabaseUpdater.decodeString("") +
        e.getMessage(), false);
      throw new ProtocolException(Messages.getMessage(45));
    }

  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String value) {
    this.userId = value;
  }

  public void setToken(String userToken) {
    token = userToken;
  }

  public Vector getVersions() {
    return versions;
  }

  /**
   * Stores the caller's Vector itself. Later changes the caller makes to it show up in the next
   * batch.
   */
  public void setVersions(Vector newVers) {
    versions = newVers;
  }

  public Vector getDataNames() {
    return dataNames;
  }

  public void setDataNames(Vector newDataNames) {
    dataNames = newDataNames;
  }

  public Vector getConfigs() {
    return configs;
  }

  public void setConfigs(Vector newConfigs) {
    configs = newConfigs;
  }

  public Vector getPatchNames() {
    return patchNames;
  }

  public void setPatchNames(Vector newPatchNames) {
    patchNames = newPatchNames;
  }

  public Vector getScriptNames() {
    return scriptNames;
  }

  public void setScriptNames(Vector newScriptNames) {
    scriptNames = newScriptNames;
  }

  public Vector getHashes() {
    return hashes;
  }

  public void setHashes(Vector newHashes) {
    hashes = newHashes;
  }




  public Vector getServerNames() {
    return serverNames;
  }

  public void setServerNames(Vector newNames) {
    serverNames = newNames;
  }

  public Vector getFileNames() {
    return fileNames;
  }

  public void setFileNames(Vector newNames) {
    fileNames = newNames;
  }

  /**
   * After onSuccess, this returns the id read by readServerVersion() rather than the one passed to
   * the constructor.
   */
  public int getClientId() {
      return clientId;
  }



  /**
   * Transforms each character with XOR using one of five keys, chosen by index modulo 5. For
   * example, indexes 0 and 5 share a key and index 7 uses the key for 7 % 5 = 2. The result keeps
   * the input length. Because XOR undoes itself, applying the method twice returns the input.
   */
  private static String decodeString(String value) {
		char[] encoded = value.toCharArray();

		for (int i = 0, len = encoded.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encoded[i] = (char) (encoded[i] ^ 0x34);
					break;
				case 1:
					encoded[i] = (char) (encoded[i] ^ 0x02);
					break;
				case 2:
					encoded[i] = (char) (encoded[i] ^ 0x25);
					break;
				case 3:
					encoded[i] = (char) (encoded[i] ^ 0x0A);
					break;
				default:
					encoded[i] = (char) (encoded[i] ^ 0x2C);
					break;
			}
		}

		return new String(encoded);
	}
  /**
   * Reads the client's rows, runs three updates for clientId in one transaction, then synchronizes
   * a RecordStore and checks the rows that were read earlier. The method returns true whenever no
   * exception escapes. A failed server check only clears enabled, so callers must read that flag
   * to learn the outcome.
   */
  public boolean checkReady() throws ProtocolException {

    enabled = true;

    Vector dbParamsVec = new Vector(0);
    Vector dbResult;

    try {
      // Used as the WHERE part of the row query, built from decoded text around clientId.
      String clientClause = decodeString("") + clientId + "";

      dbParamsVec.add(decodeString(""));
      dbParamsVec.add(decodeString(""));
      String querySql = decodeString("") + clientClause + "";

      // These rows are read before the updates below. verifyServers and checkRows later work on
      // this earlier snapshot.
      dbResult = server.queryRows(querySql, dbParamsVec);

      // Turning autocommit off makes the three updates commit or roll back together.
      server.setAutoCommit(false);

      String firstSql = decodeString("") + clientId;
      server.updateRecords(firstSql);

      String secondSql = decodeString("") + clientId;
      server.updateRecords(secondSql);

      String thirdSql = decodeString("") + clientId;
      server.updateRecords(thirdSql);

      server.commit();

      server.setAutoCommit(true);

    } catch (DatabaseException e) {
      // Rollback and the autocommit reset are attempted on a best-effort basis. Their own failures
      // are swallowed so that the original database error is the one reported.
      try {
        server.rollbackTransaction();
        server.setAutoCommit(true);
      } catch (Exception se2) {
      }
      logMessage(Messages.getMessage(69) + decodeString("") + e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(69) + e.toString());
    }

    try {
      RecordStore store = new RecordStore(server);
      Vector appNames = new Vector(0);
      // Synchronizes with an empty name list and a new PacketSender.
      store.synchronize(appNames, true, new PacketSender());


      // A failed ping does not stop the method. checkRows and deleteFile still run afterwards.
      if (!verifyServers(dbResult)) {
        enabled = false;
      }
      // When checkRows fails, the only effect is a console line while DebugLog is enabled.
      if (!checkRows(dbResult) && DebugLog.isEnabled()) {
        System.out.println(DatabaseUpdater.decodeString(""));
      }

      new RecordStore(server).deleteFile(true);

    } catch (ProtocolException e) {
      enabled = false;
      logMessage(
          DatabaseUpdater.decodeString("") +
          ( getUserId() == null? "" : getUserId() ) +
          DatabaseUpdater.decodeString("") +
          e.getMessage(), false);
      throw new ProtocolException(
          Messages.getMessage(70) +
          DatabaseUpdater.decodeString("") +
          e.toString());
    }
    return true;
  }

  /**
   * Loads the client identity and every name list for the current clientId. It returns false when
   * a result needed by the later steps is missing.
   */
  public boolean prepare() throws ProtocolException {
    try {

      Vector dbResult = queryClient();
      // If queryClient returns no rows, Vector.get(0) throws ArrayIndexOutOfBoundsException. The
      // handler below turns that into a false return instead of an exception.
      Vector clientRow = (Vector)dbResult.get(0);
      userId = (String)clientRow.get(0);
      token = (String)clientRow.get(1);


    // Lists loaded before a failing query keep their new values, so an exception here can leave
    // the Vectors partly refreshed.
    fileNames = queryRemoteNames();
    this.serverNames = queryFileNames();
          versions = queryVersions();
          dataNames = queryDataNames();
          configs = queryConfigs();
        hashes = queryHashes();
        scriptNames = queryScripts();
        patchNames = queryPatches();
    } catch (ArrayIndexOutOfBoundsException e) {
      logMessage(DatabaseUpdater.decodeString("") +
          e.getMessage(), false);
      return false;
    }
    return true;
  }

  /**
   * Runs one parameterized query that takes two decoded column names. isPrepared() scans the rows
   * it returns, and database errors become ProtocolException 71.
   */
  public Vector collectResults() throws ProtocolException {

    try {
        Vector queryParams = new Vector();
        String sql = DatabaseUpdater.decodeString("");
        queryParams.add(DatabaseUpdater.decodeString(""));
        queryParams.add(DatabaseUpdater.decodeString(""));
        return server.queryRows(sql, queryParams);

      } catch (DatabaseException e) {
        logMessage(DatabaseUpdater.decodeString("") +
            e.getMessage(), false);
        throw new ProtocolException(Messages.getMessage(71));
      }
  }

  /**
   * Registers the user and token, switches clientId to the server-provided id, inserts rows for
   * every name list, and verifies the result. Commit or rollback happens once, in finally, and
   * depends only on committed. Every early false return therefore rolls back the inserts.
   */
  public boolean onSuccess() throws ProtocolException {

    enabled = true;

    boolean committed = false;

    try {

      server.setAutoCommit(false);


      String paramSql = DatabaseUpdater.decodeString("");
      Object[] sqlParams = new Object[3];
      sqlParams[0] = this.userId;
      sqlParams[1] = this.token;
      sqlParams[2] = null;
      // The third parameter is passed as null, after userId and token.
      server.executeStatement(paramSql, sqlParams);

      // readServerVersion parses the first column of its first row. A zero value triggers
      // clearCache, whose own failures are only logged.
      if (readServerVersion() == 0)
      {
        clearCache();
      }

      // Replaces the path lists in place. From here on they hold path strings instead of query
      // rows, so a second call would pass strings, not rows, to refreshPaths.
      scriptNames = refreshPaths(scriptNames);
      patchNames = refreshPaths(patchNames);

      // Reads the same value again and adopts it as clientId. Every batch row and the verification
      // query below then use the new id.
      clientId = readServerVersion();

      Vector batch = new Vector(0);

      String rowPrefix;
      // Each serverNames row contributes its first column. The literals 1 and 2 in the loops below
      // tag scripts and data rows with 1, and patches and versions with 2.
      for (int i = 0; i < serverNames.size(); i++) {
            rowPrefix = decodeString("");
            batch.add(rowPrefix +
                (String) ((Vector) serverNames.get(i)).get(0) + "" + this.clientId + "");
      }
          for (int i = 0; i < scriptNames.size(); i++) {
          batch.add(decodeString("") +
                    scriptNames.get(i) +
                    decodeString("") + this.clientId +
                    "" + 1 + decodeString("") + "" );
          }
          for (int i = 0; i < patchNames.size(); i++) {
                  batch.add(decodeString("") +
                            patchNames.get(i) +
                            decodeString("") + this.clientId +
                            "" + 2 + decodeString("") + "" );
           }

          for (int i = 0; i < dataNames.size(); i++) {
                  batch.add(decodeString("") +
                            dataNames.get(i) +
                            decodeString("") + this.clientId +
                            "" + 1 + decodeString("") + "" );
           }
          for (int i = 0; i < versions.size(); i++) {
                  batch.add(decodeString("") +
                            versions.get(i) +
                            decodeString("") + this.clientId +
                            "" + 2 + decodeString("") + "" );
           }

      // The whole batch goes in one insertRows call and stays uncommitted until the finally block.
      server.insertRows(batch);

      // A fresh Vector is assigned here, so the batch handed to insertRows is not reused
      // afterwards.
      batch = new Vector(0);

      String clientClause = decodeString("") + this.clientId +
          "";

      Vector rowParams = new Vector(2);
      rowParams.add(decodeString(""));
      rowParams.add(decodeString(""));

      String querySql = decodeString("") + clientClause +
          "";
      // Reads back the client's rows under the new id. verifyServers pings these rows.
      Vector dbResults = server.queryRows(querySql, rowParams);


          RecordStore verifyRecord = new RecordStore(server);
          // disableSync is called before synchronize on this RecordStore, unlike the one in
          // checkReady.
          verifyRecord.disableSync();

          Vector knownServers = new Vector(0);
          verifyRecord.synchronize(knownServers,true,new PacketSender());

          // The 65536 limit is strict: exactly 65536 entries still passes.
          int rcount = verifyRecord.countRemoteEntries(true);
          if (rcount > 65536) {
            errorText = localize(
                DatabaseUpdater.decodeString(""),
                DatabaseUpdater.decodeString(""));
            logMessage(
                DatabaseUpdater.decodeString("") +
                (getUserId() == null? "" : getUserId()) +
                DatabaseUpdater.decodeString("") +
                errorText, false);
            // Returning false here leaves committed false, so the finally block rolls back the
            // registration and the batch.
            return false;
          }
          if (!verifyServers(dbResults)) {
            return false;
          }
          verifyRecord.deleteFile(true);
      // Reached only after both checks pass and the verification file has been deleted, so this is
      // the only way the finally block commits.
      committed = true;
    } catch (DatabaseException e) {
      try {
        // The finally block below also calls rollbackTransaction because committed is still false,
        // so a rollback can run twice on this path.
        server.rollbackTransaction();
        server.setAutoCommit(true);
      } catch (Exception se2) {
      }
      logMessage(DatabaseUpdater.decodeString("") +
          (getUserId() == null? "" : getUserId()) + DatabaseUpdater.decodeString("") + e.getMessage(),false);
      throw new ProtocolException(Messages.getText(148) + DatabaseUpdater.decodeString("") + e.toString());
    } catch (Exception e1) {
      // Non-database failures, such as a NumberFormatException from readServerVersion or a
      // ProtocolException from the query helpers, end up here and clear enabled.
      enabled = false;
      logMessage(
            DatabaseUpdater.decodeString("") +
            (getUserId() == null? "" : getUserId()) +
            DatabaseUpdater.decodeString("") +
            e1.getMessage(), false);
     throw new ProtocolException(
          Messages.getMessage(70) +
          DatabaseUpdater.decodeString("") +
          e1.toString());
    } finally {

      // Runs on every exit path. Errors during commit or rollback are logged but not rethrown, so
      // they never replace the method's result or the exception already in flight.
      try {
        if (committed) {
          server.commit();
        } else {
          server.rollbackTransaction();
        }
        server.setAutoCommit(true);
      } catch (Exception e3) {
        logMessage(DatabaseUpdater.decodeString("") + e3.getMessage(),false);
      }
    }

    return true;

  }

  /**
   * Keeps the current clientId. It saves the client's existing rows, runs one statement and two
   * updates, and rebuilds the batch. It then merges the saved rows into the new result and
   * verifies the merge. One transaction spans both try blocks and is closed by one of three
   * rollbacks or by the final commit.
   */
  protected boolean onFailure() throws ProtocolException {

    enabled = true;

    Vector whereParams = new Vector(0);

    boolean committed = false;

    Vector previousRows;

    boolean replaced = false;

    try {

      // Autocommit stays off after the first try succeeds. The inserts made there are committed or
      // rolled back only by the finally block of the second try.
      server.setAutoCommit(false);

      String clientClause = decodeString("") + this.clientId + "";
      whereParams.add(decodeString(""));
      whereParams.add(decodeString(""));
      String querySql = decodeString("") + clientClause + "";
      // Earlier rows are read before any change, so they can be merged back after the batch
      // replaces them.
      previousRows = server.queryRows(querySql, whereParams);

      String queryBody = DatabaseUpdater.decodeString("");
          Object[] queryParams = new Object[3];
          queryParams[0] = token;
          queryParams[1] = userId;
          queryParams[2] = new Integer(this.clientId);
          // Token comes first here, then userId and clientId boxed as an Integer. That order
          // differs from onSuccess.
          if (!server.executeStatement(queryBody, queryParams)) {
            logMessage(DatabaseUpdater.decodeString("") +
                       (getUserId() == null? "" : getUserId()) + "",
                       false);
            // This ProtocolException is not a DatabaseException, so it skips the catch below. It
            // still passes through finally, where replaced is false and the work is rolled back.
            throw new ProtocolException(Messages.getMessage(72));
          }

          // Two updates for clientId run before the batch is rebuilt, in the same order every
          // time.
          String firstSql = decodeString("") + this.clientId;
          server.updateRecords(firstSql);

          String secondSql = decodeString("") + this.clientId;
          server.updateRecords(secondSql);

          scriptNames = refreshPaths(scriptNames);
          patchNames = refreshPaths(patchNames);

          Vector batch = new Vector(0);

          String rowPrefix;
          for (int i = 0; i < serverNames.size(); i++) {
                rowPrefix = decodeString("");
          batch.add(rowPrefix +
                    (String) ((Vector) serverNames.get(i)).get(0) +
                    "" + this.clientId + "");
          }
          for (int i = 0; i < scriptNames.size(); i++) {
          batch.add(decodeString("") +
                    scriptNames.get(i) +
                    decodeString("") + this.clientId +
                    "" + 1 + decodeString("") + "" );
          }
          for (int i = 0; i < patchNames.size(); i++) {
                  batch.add(decodeString("") +
                            patchNames.get(i) +
                            decodeString("") + this.clientId +
                            "" + 2 + decodeString("") + "" );
           }

          for (int i = 0; i < dataNames.size(); i++) {
                  batch.add(decodeString("") +
                            dataNames.get(i) +
                            decodeString("") + this.clientId +
                            "" + 1 + decodeString("") + "" );
           }
          for (int i = 0; i < versions.size(); i++) {
                  batch.add(decodeString("") +
                            versions.get(i) +
                            decodeString("") + this.clientId +
                            "" + 2 + decodeString("") + "" );
           }

          server.insertRows(batch);
          // Set only after insertRows succeeds. It keeps the transaction open for the verification
          // block instead of rolling it back.
          replaced = true;

    } catch (DatabaseException e) {
      logMessage(DatabaseUpdater.decodeString("") +
                 (getUserId() == null? "" : getUserId()) + DatabaseUpdater.decodeString("") + e.getMessage(),
                 false);
      throw new ProtocolException(Messages.getMessage(63) + e.toString());
    } finally {
      // Rolls back on any failure in the first block, including errors that are not database
      // errors, and restores autocommit.
      if (!replaced) {
        try {
          server.rollbackTransaction();
          server.setAutoCommit(true);
        } catch (Exception se2) {
        }
      }
    }

    // Runs only when the first block finished, because every failure there throws.
    try {
          String clientClause = decodeString("") +
              this.clientId + "";

          Vector fetchParams = new Vector(2);
          fetchParams.add(decodeString(""));
          fetchParams.add(decodeString(""));

          String querySql = decodeString("") + clientClause +
              "";
          Vector dbResults = server.queryRows(querySql,fetchParams);

          // keep the earlier rows that the new result does not already contain
          String knownRows = dbResults.toString();
          for (int i = 0; i < previousRows.size(); i++) {
            Vector previousRow = (Vector) previousRows.get(i);
            // Matching is a substring test against the whole result's toString. For example, if
            // the new rows print as [[a1, x]], a saved row whose first column is "a1 " is skipped,
            // while "b2" is appended. A value contained inside any longer entry also counts as
            // present.
            if (knownRows.indexOf(previousRow.get(0).toString().trim()) == -1) {
              dbResults.add(previousRow);
            }
          }

          RecordStore verifyRecord = new RecordStore(server);
          verifyRecord.disableSync();
          verifyRecord.synchronize(new Vector(0), true, new PacketSender());

          // Uses the same strict limit as onSuccess: more than 65536 entries sets errorText, and
          // the return below leaves committed false.
          if (verifyRecord.countRemoteEntries(true) > 65536) {
            errorText = localize(
                DatabaseUpdater.decodeString(""),
                DatabaseUpdater.decodeString(""));
            logMessage(
                DatabaseUpdater.decodeString("") +
                (getUserId() == null? "" : getUserId()) +
                DatabaseUpdater.decodeString("") +
                errorText, false);
            return false;
          }
          if (!verifyServers(dbResults)) {
            return false;
          }
          // Unlike checkReady, a failure here makes the step fail. Returning false triggers a
          // rollback of everything done since autocommit was turned off.
          if (!checkRows(dbResults)) {
            if (DebugLog.isEnabled()) {
              System.out.println(DatabaseUpdater.decodeString(""));
            }
            return false;
          }
          verifyRecord.deleteFile(true);

      // Set only after every check passes and the verification file has been deleted. No other
      // path leads to a commit.
      committed = true;
    } catch (Exception e1) {
      enabled = false;
      logMessage(DatabaseUpdater.decodeString("") +
           (getUserId() == null? "" : getUserId()) + DatabaseUpdater.decodeString("") + e1.getMessage(),
           false);
      throw new ProtocolException(
          Messages.getMessage(70) +
          DatabaseUpdater.decodeString("") +
          e1.toString());
    } finally {
      // Decides on commit or rollback based solely on committed, then restores autocommit. Errors
      // are logged at FINE level and swallowed.
      try {
        if (committed) {
          server.commit();
        } else {
          server.rollbackTransaction();
        }
        server.setAutoCommit(true);
      } catch (Exception e3) {
        logMessage(DatabaseUpdater.decodeString("") + e3.getMessage(),
                   false);
      }
    }

    return true;
  }

  /**
   * Runs one decoded update. Although the method declares DatabaseException, it catches every
   * exception and only logs it, so a failed clear never stops onSuccess.
   */
  private void clearCache() throws DatabaseException  {
    try {
        String clearQuery = DatabaseUpdater.decodeString("");
        server.updateRecords(clearQuery);
    } catch (Exception e) {
      logMessage(
          DatabaseUpdater.decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          DatabaseUpdater.decodeString("") + e.getMessage(), false);
    }

  }

  /**
   * Appends clientId to decoded SQL and asks for two decoded columns. prepare() reads user id and
   * token from columns 0 and 1 of the first row.
   */
  public Vector queryClient() throws ProtocolException {

    try {

      String sql = new StringBuffer()
          .append(DatabaseUpdater.decodeString(""))
          .append(clientId)
          .toString();
      Vector queryParams = new Vector();

      queryParams.add(DatabaseUpdater.decodeString(""));
      queryParams.add(DatabaseUpdater.decodeString(""));
      return server.queryRows(sql, queryParams);

    } catch (DatabaseException e) {
      logMessage(DatabaseUpdater.decodeString("") + clientId + DatabaseUpdater.decodeString("") + e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(74));
    }
  }

/**
 * Filters by clientId and the literal 1, returning two columns. Database failures become
 * ProtocolException 28.
 */
private Vector queryScripts()
   throws ProtocolException {
     try {
       Vector dbParamsVec = new Vector(0);
         String sql = new StringBuffer()
           .append(decodeString(""))
           .append(clientId)
           .append(decodeString(""))
           .append(1)
           .append(decodeString(""))
           .append(decodeString(""))
           .toString();

       dbParamsVec.add(decodeString(""));
       dbParamsVec.add(decodeString(""));
       return server.queryRows(sql, dbParamsVec);

     } catch (DatabaseException e) {
       logMessage(
           decodeString("") +
           (getUserId() == null? "" : getUserId()) +
           decodeString("") +
           e.getMessage(),
           false);
       throw new ProtocolException(Messages.getMessage(28));
     }
}

  /**
   * Mirrors queryScripts, but uses the literal 2 and one more decoded SQL fragment. Errors raise
   * the same message 28.
   */
  private Vector queryPatches()
      throws
      ProtocolException {

    try {
      Vector params = new Vector(0);
      String sql = new StringBuffer()
         .append(decodeString(""))
         .append(clientId)
         .append(decodeString(""))
         .append(2)
         .append(decodeString(""))
          .append(decodeString(""))
          .append(decodeString(""))
         .toString();

      params.add(decodeString(""));
      params.add(decodeString(""));
      return server.queryRows(sql,params);
    }catch (DatabaseException e) {
      logMessage(
          decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          decodeString("") +
          e.getMessage(),
          false
          );
      throw new ProtocolException(Messages.getMessage(28));
    }
  }

  /**
   * Runs in two stages. The first query's rows are joined by joinNames, and that text is embedded
   * into a second query with two columns.
   */
  private Vector queryHashes() throws ProtocolException {
    try {
      String sql = new StringBuffer()
          .append(decodeString(""))
          .append(clientId)
          .toString();
      Vector queryParams = new Vector(0);
      queryParams.add(decodeString(""));
      StringBuffer hashNames =
          joinNames(server.queryRows(sql, queryParams));
      sql = new StringBuffer()
         .append(decodeString(""))
         .append(hashNames.toString())
         .append(decodeString(""))
         .append(decodeString(""))
         .append(decodeString(""))
         .toString();
      // The parameter Vector is cleared and reused. The first query takes one column, the second
      // takes two.
      queryParams.removeAllElements();
      queryParams.add(decodeString(""));
      queryParams.add(decodeString(""));
      return server.queryRows(sql, queryParams);
    } catch (DatabaseException e) {
      logMessage(decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          decodeString("") +
          e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(29));
    }
  }

  /**
   * Filters by clientId and the literal 2. The rows become versions and are inserted with the tag
   * 2.
   */
  private Vector queryVersions() throws ProtocolException {
    try {
      String sql =
          new StringBuffer()
          .append(decodeString(""))
          .append(clientId)
          .append(decodeString(""))
          .append(2)
          .append(decodeString(""))
          .append(decodeString(""))
          .append(decodeString(""))
          .toString();
      Vector queryParams = new Vector(0);
      queryParams.add(decodeString(""));
      queryParams.add(decodeString(""));
      return server.queryRows(sql,queryParams);
    } catch (DatabaseException e) {
      logMessage(decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          decodeString("") +
          e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(30));
    }
  }

    /**
     * Same shape as queryVersions, but filters with the literal 1. Failures raise message 31.
     */
    private Vector queryDataNames() throws ProtocolException {
    try {
      String sql =
          new StringBuffer()
          .append(decodeString(""))
          .append(clientId)
          .append(decodeString(""))
          .append(1)
          .append(decodeString(""))
          .append(decodeString(""))
          .append(decodeString(""))
          .toString();
      Vector queryParams = new Vector(0);
      queryParams.add(decodeString(""));
      queryParams.add(decodeString(""));
      return server.queryRows(sql,queryParams);
    } catch (DatabaseException e) {
      logMessage(decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          decodeString("") +
          e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(31));
    }
  }

    /**
     * Two-stage lookup like queryHashes. The joined first-stage names sit between two decoded
     * fragments of the second query.
     */
    private Vector queryConfigs() throws ProtocolException {
    try {
      String sql =
          new StringBuffer()
          .append(decodeString(""))
          .append(clientId)
          .toString();
      Vector queryParams = new Vector(0);
      queryParams.add(decodeString(""));
      StringBuffer extendNames =
          joinNames(server.queryRows(sql, queryParams));
      sql =
          new StringBuffer()
          .append(decodeString(""))
          .append(extendNames.toString())
          .append(decodeString(""))
          .toString();
      queryParams.removeAllElements();
      queryParams.add(decodeString(""));
      queryParams.add(decodeString(""));
      return server.queryRows(sql,queryParams);
    } catch (DatabaseException e) {
      logMessage(decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          decodeString("") +
          e.getMessage(),
          false);
      throw new ProtocolException(Messages.getMessage(34));
    }
  }

  /**
   * Single query for clientId, with two decoded columns. prepare() stores the result in
   * serverNames.
   */
  private Vector queryFileNames() throws ProtocolException {
    try {
        String sql = new StringBuffer()
                .append(decodeString(""))
                .append(clientId)
                .append(decodeString("")).toString();
        Vector dbParamsVector = new Vector();
        dbParamsVector.add(decodeString(""));
        dbParamsVector.add(decodeString(""));
        return server.queryRows(sql,dbParamsVector);

      } catch (DatabaseException e) {
        logMessage(decodeString("") + (getUserId() == null ? "" : getUserId()) +
          decodeString("") + e.getMessage(),false);
        throw new ProtocolException(Messages.getMessage(24));
      }
  }

    /**
     * Two-stage lookup like queryConfigs. prepare() stores its result in fileNames.
     */
    private Vector queryRemoteNames() throws ProtocolException {
    try {
      String sql = new StringBuffer()
          .append(decodeString(""))
          .append(clientId)
          .toString();
      Vector dbParamsVector = new Vector();
      dbParamsVector.add(decodeString(""));
      StringBuffer fetchedResults = joinNames(server.queryRows(sql,dbParamsVector));
      sql = new StringBuffer()
          .append(decodeString(""))
          .append(fetchedResults.toString())
          .append(decodeString(""))
          .toString();
      dbParamsVector.removeAllElements();
      dbParamsVector.add(decodeString(""));
      dbParamsVector.add(decodeString(""));
      return server.queryRows(sql,dbParamsVector);
    } catch (DatabaseException e) {
      logMessage(decodeString("") + (getUserId() == null ? "" : getUserId()) +
          decodeString("") + e.getMessage(),false);
      throw new ProtocolException(Messages.getMessage(23));
    }
  }

  private int readClientKey(int clientKey)
      throws ProtocolException {
    try {
      String sql = new StringBuffer()
          .append(DatabaseUpdater.decodeString(""))
          .append(this.clientId)
          .toString();
      Vector dbResult;
      String baseNameParam = decodeString("");
      Vector dbParamsVector = new Vector(0);
      dbParamsVector.add(baseNameParam);
      dbResult = server.queryRows(sql, dbParamsVector);
      Vector row = (Vector) dbResult.get(0);
      return Integer.parseInt((String) row.get(0));
    } catch (DatabaseException e) {
      logMessage(DatabaseUpdater.decodeString("") +
          (getUserId() == null ? "" : getUserId()) +
          DatabaseUpdater.decodeString("") + e.getMessage(), false);
      throw new ProtocolException(Messages.getMessage(22));
    }
  }

  /**
   * Parses the first column of the first row as an int. An empty result or non-numeric text raises
   * an unchecked exception that the catch below does not handle.
   */
  private int readServerVersion() throws ProtocolException {
    try {
      String sql = decodeString("");
      Vector dbResult;
      String srvParam = decodeString("");
      Vector dbParamsVector = new Vector(0);
      dbParamsVector.add(srvParam);
      dbResult = server.queryRows(sql, dbParamsVector);
      Vector row = (Vector) dbResult.get(0);
      return Integer.parseInt((String) row.get(0));
    } catch (DatabaseException e) {
      logMessage(DatabaseUpdater.decodeString("") +
          (getUserId() == null ? "" : getUserId()) +
          DatabaseUpdater.decodeString("") + e.getMessage(), false);
      throw new ProtocolException(Messages.getMessage(21));
    }
  }

  /**
   * Concatenates the first column of every row, then deletes the buffer's last character. With no
   * rows it returns decoded fallback text instead, so the caller's second query embeds that text
   * in place of a joined list.
   */
  private StringBuffer joinNames(Vector set) {
       StringBuffer result= new StringBuffer("");
       Vector oneSet;
          if (set.size()<1){
            result.append(DatabaseUpdater.decodeString(""));
            return result;
          }
          for (int i=0;i<set.size();i++){
           oneSet = (Vector)set.elementAt(i);
                 result=result.append("" + (String) oneSet.get(0) + "");
          }
           // drop the trailing character
           int position = result.length() - 1;
           result = result.replace(position,position+1,"");
       return result;
  }

  /**
   * Turns names into paths with one query. An empty input returns an empty Vector without touching
   * the database.
   */
  private Vector refreshPaths(Vector originPathNames)
      throws ProtocolException {
       try {
          Vector paths = new Vector(0);
           if (originPathNames.size()>0) {
              Vector dbParamsVector = new Vector();
              // Vector.toString gives [a, b], and the bracket swap makes it (a, b). That text is
              // appended directly to the decoded SQL.
              String pathNames = originPathNames.toString()
                                    .replace('[','(').replace(']',')');
              String sql = new StringBuffer()
                   .append(decodeString(""))
                   .append(pathNames)
                   .toString();
              dbParamsVector.add(decodeString(""));
              Vector rows = server.queryRows(sql, dbParamsVector);
              for (int i = 0; i < rows.size(); i++) {
                  Vector row = (Vector) rows.get(i);
                  String path = (String) row.get(0);
                  paths.add(path);
              }
          }
        return paths;
      } catch (DatabaseException e) {
        logMessage(decodeString("") +
                   (getUserId() == null? "" : getUserId()) +
                   decodeString("") + e.getMessage(),
                   false);
        throw new ProtocolException(Messages.getMessage(20));
      }
}

  /**
   * Resets the identity to empty strings and gives every list used by the batches a fresh empty
   * Vector before clientId is assigned.
   */
  private void initFields(int newId)
      throws ProtocolException {

    userId = "";
    token = "";
    serverNames = new Vector(0);
    fileNames = new Vector(0);
    patchNames = new Vector(0);
    scriptNames = new Vector(0);
    hashes = new Vector(0);
    versions = new Vector(0);
    dataNames = new Vector(0);
    configs = new Vector(0);
    clientId = newId;

  }

  /**
   * Returns true without pinging when the configured server list has fewer than two entries.
   * Otherwise it sends one ProtocolMessage per row to the host at index 1 and fails on the first
   * missing reply, error reply or exception. An empty row list returns true.
   */
  private boolean verifyServers(Vector originalVector) {

    long pingSerial = 0;
    String pingHost = "";

    Vector pingServers = new AppConfig().parseServerList();
    if (pingServers.size() < 2) {
      return true;
    }
    // Only the second configured entry is used. It must be a four-element Vector; otherwise the
    // whole list is logged and the method returns false.
    Vector pingServer = (Vector)pingServers.get(1);
    if ((pingServer != null) && (pingServer.size() == 4)) {
      // This parse runs outside the loop's try block, so a non-numeric serial throws
      // NumberFormatException to the caller.
      pingSerial = Long.parseLong(pingServer.get(0).toString());
      pingHost = pingServer.get(1).toString().trim();
    } else {
      logMessage(
          DatabaseUpdater.decodeString("") +
          (getUserId() == null? "" : getUserId()) +
          DatabaseUpdater.decodeString("") +
          pingServers, false);
      return false;
    }
    String recordname;
    String locationid;
    ItemRecord rec;
    ProtocolMessage protoPing;
    SocketExchange sockEx;

    for (int i=0;i<originalVector.size();i++) {
      try {
        Vector record = (Vector)originalVector.get(i);
        recordname = record.get(0).toString();
        locationid = record.get(1).toString().trim();
        rec = new ItemRecord(server, recordname);
        rec.setLabel(locationid);
        protoPing = new ProtocolMessage(pingSerial, rec);
        
        byte[] message = protoPing.toBytes();
        sockEx = new SocketExchange();
        
        // Each row gets its own SocketExchange. The numeric arguments are passed through
        // unchanged, and the host comes from the configured entry.
        byte[] serverResponseBytes = sockEx.exchange(
      		0x30, 
      		message,
      		0x000FA000,
      		pingHost,
      		0x00002606);
        // A null reply is logged at INFO level and stops the loop. Rows after it are not pinged.
        if (serverResponseBytes == null) {
			logMessage(
			        DatabaseUpdater.decodeString("") +
			        locationid + DatabaseUpdater.decodeString("") +
			        (getUserId() == null? "" : getUserId()) +
			        DatabaseUpdater.decodeString("") +
			        pingHost, true
			);
			return false;
        }

        protoPing = new ProtocolMessage(serverResponseBytes);
        // The reply bytes are parsed into a new ProtocolMessage. An error flag in the reply also
        // counts as failure.
        if (protoPing.isError()) {
			logMessage(
			        DatabaseUpdater.decodeString("") +
			        locationid +
			        DatabaseUpdater.decodeString("") +
			        (getUserId() == null? "" : getUserId()) +
			        DatabaseUpdater.decodeString("") +
			        pingHost +
			        DatabaseUpdater.decodeString(""), true
			);
        	return false;        	 
        }        

      } catch (Exception ex) {
        // Any exception thrown while handling a row ends the whole check with false instead of
        // skipping that row.
        logMessage(
            DatabaseUpdater.decodeString("") +
            pingHost + DatabaseUpdater.decodeString("") +
            (getUserId() == null? "" : getUserId()) +
            DatabaseUpdater.decodeString("") + ex.getMessage(),
            false);
        return false;
      }
    }
    return true;
  }

  /**
   * Runs one update per row, placing the row's first column twice in the SQL. It stops at the
   * first update that reports false. An empty input returns true, and any exception prints to
   * standard error and returns false.
   */
  private boolean checkRows(Vector check) {

    boolean succeeded = true;


    try {
      // Checking succeeded in the loop condition means the first failed update ends the loop, and
      // that false is returned.
      for (int i = 0; succeeded && (i < check.size()); i++) {
        Vector checkPair = (Vector)check.get(i);
        String clientPathname = checkPair.get(0).toString();
        String checkRowSql = new StringBuffer()
            .append(DatabaseUpdater.decodeString(""))
            .append(clientPathname)
            .append(DatabaseUpdater.decodeString(""))
            .append(DatabaseUpdater.decodeString(""))
            .append(clientPathname)
            .append(DatabaseUpdater.decodeString(""))
            .toString();

        succeeded = server.updateRecords(checkRowSql);

      }
    } catch (Exception e) {
      System.err.println(DatabaseUpdater.decodeString("") +
          e.getMessage());
      return false;
    }

    return succeeded;
  }

/**
 * Looks up msgId in the class bundle. If the lookup throws, for example on a missing key, the
 * failure is logged at INFO level and defString is returned. Entry and exit are traced through the
 * logger.
 */
private String localize(String msgId, String defString) {

  logger.entering(
      this.getClass().getName(), DatabaseUpdater.decodeString(""), new Object[] {msgId, defString});
  String mReturn = defString;
  try {
    mReturn = messages.getString(msgId);
  } catch (Exception e) {
    logMessage (DatabaseUpdater.decodeString("") + e.getMessage(), true);
  }
  logger.exiting(this.getClass().getName(), DatabaseUpdater.decodeString(""), mReturn);
  return mReturn;
  }
  /**
   * Writes at INFO level when info is true, and at FINE level otherwise. Most failures above use
   * FINE, so they appear only when that level is enabled.
   */
  private void logMessage(String message, boolean info) {
    if (info) {
      logger.info(message);
      return;
    }
    logger.fine(message);
    }

  public String getErrorText() {
    return errorText;
  }

/**
 * Returns true when any row from collectResults has the current clientId in column 1. For example,
 * the row ["x", "7"] matches clientId 7. Non-numeric text in that column throws
 * NumberFormatException.
 */
public boolean isPrepared() throws ProtocolException {

  Vector dbResult;
  Vector row;
  dbResult = collectResults();
  int rowCount = dbResult.size();
  for (int i = 0; (i < rowCount); i++) {
    row = (Vector)dbResult.get(i);
    int rowClientId = Integer.parseInt((String)row.get(1));
    if (this.clientId == rowClientId) {
      return true;
    }
  }
  return false;
}

}

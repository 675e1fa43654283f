/*
 * Holds one JDBC connection and runs queries, updates, transactions and metadata lookups through
 * it. Most public methods call a private helper; when it throws SQLException with one of two
 * configured error codes, they call reconnect(), which closes and reopens the shared connection
 * field, and repeat the helper up to maxRetries times. The write and query paths also roll back
 * after a failure when the autoCommit flag is false. Query results come back as a Vector of row
 * Vectors, each holding the requested columns as strings. Callers should choose the commit mode
 * with setAutoCommit before relying on the rollback behaviour.
 */
package calypso;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class SqlConnection implements ManagedResource, Stage, ServerConnection, StartStopHandler, calypso.Network.DatabaseAccess, Database, ModelContext, DbContext, RecordSink, PanelHost {

    /**
     * Reassigned by every successful open(), so after reconnect() all later calls use the new
     * connection; no statement outlives the call that created it.
     */
    private Connection connection;
    /**
     * Mirrors only values set through applyAutoCommit and stays false until the first successful
     * call; the write and query methods read it to decide whether to roll back after a failure.
     */
    private boolean autoCommit;

    /**
     * Computed once when the class loads, by the same decodeString routine the other literals pass
     * through.
     */
    public static String defaultText=decodeString("");

    //connection problem error codes that trigger a reconnect
    private int maxRetries=3;  //3 times
    /**
     * Compared with SQLException.getErrorCode(); any other code skips the reconnect loop entirely.
     */
    private int recoverableErrorCode = -2;
    private int deadlockErrorCode = -3;

    /**
     * Connects at construction, so a failed connection surfaces here as the DatabaseException
     * thrown by open().
     */
    public SqlConnection() throws DatabaseException {
        open();
    }

    /**
     * Loads the driver class reflectively, then replaces the connection field with a new
     * DriverManager connection.
     */
    public void open() throws DatabaseException{
    	try {
    		Class.forName(decodeString("")).newInstance();
    		connection = DriverManager.getConnection(decodeString(""), decodeString(""), decodeString(""));
    	}
    	catch (ClassNotFoundException ex) {
    		System.err.println(decodeString(""));
    		// A missing driver class becomes a DatabaseException carrying message 0.
    		throw new DatabaseException(Messages.getMessage(0));
    	}
    	catch (SQLException ex) {
    		System.err.println(decodeString("")+ex);
    		// Connection errors become a DatabaseException carrying message 1 plus the SQL error
    		// text.
    		throw new DatabaseException(decodeString("")+ Messages.getMessage(1)+ decodeString("") + ex.toString());
    	}
        catch (Exception ex) {
            // Any other failure, such as instantiation of the driver class, is only printed, and
            // open() returns normally.
            System.err.println(decodeString("")+ex);
        }
    }

    /**
     * Applies the commit mode and, for a recoverable error code, reconnects and reapplies it on
     * the new connection.
     */
    public void setAutoCommit(boolean autoComm) throws DatabaseException{
       try{
          applyAutoCommit(autoComm);
       }catch(SQLException se){
           int count=0;
           if (DebugLog.isEnabled()) {
             System.out.println(decodeString("")+se.getErrorCode()+" " +se.toString());
          }
          // count counts failed attempts; a successful reapply breaks out with count below
          // maxRetries, so the check after the loop does not throw.
          if(se.getErrorCode() == recoverableErrorCode || se.getErrorCode() == deadlockErrorCode) {
             // Reconnect and retry up to maxRetries times
             while (count < maxRetries) {
                    if(reconnect()){
                       try {
                           applyAutoCommit(autoComm);
                           break;
                       }
                       catch (Exception ex) {
                       }
                    }
                    count++;
             }
          }

          // Example: with maxRetries 3, three failed reconnects or reapplies leave count at 3 and
          // this throws; an unlisted error code throws right away with count still 0.
          if(count == maxRetries || (se.getErrorCode() != recoverableErrorCode && se.getErrorCode() != deadlockErrorCode)){
              System.err.println(decodeString(""));
              throw new DatabaseException(decodeString("")+Messages.getMessage(1));
          }
       }
    }

    /**
     * Errors from closing are ignored, so a broken connection can still be replaced; open()
     * failing gives false, which the callers' loops count as one used attempt.
     */
    public boolean reconnect() throws DatabaseException {
        try {
            close();
        }
        catch (Exception ex) {
        }
        try {
            open();
            // Also reached when open() swallowed a non-SQL exception, so true means only that
            // open() did not throw.
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * An SQLException here becomes a DatabaseException with message 1; reconnect() relies on
     * catching it.
     */
    public void close() throws DatabaseException{
      try {
        connection.close();
      }
      catch (SQLException ex) {
        System.err.println(decodeString(""));
        throw new DatabaseException(decodeString("")+Messages.getMessage(1));
      }
    }

    /**
     * Checks the link by running a fixed query whose result is discarded; it does not retry or
     * reconnect, and failure is reported with message 56.
     */
    public void ping() throws DatabaseException{
       Statement statement = null;
       try {
          statement = connection.createStatement();
          statement.executeQuery(decodeString(""));
          return;
        }catch (SQLException e) {
            throw new DatabaseException(Messages.getMessage(56)+decodeString("")+e.toString());
        }finally {
            if (statement != null) {
               try {
                  // Closing the statement also releases the result set it produced; close errors
                  // are ignored so they cannot hide the outcome.
                  statement.close();
               } catch (SQLException ex) {
               }
            }
        }
    }

    /**
     * A commit is never retried: even for a recoverable code the loop only tries to restore a
     * working connection, then throws message 3.
     */
    public void commit() throws DatabaseException{
    	try {
    		connection.commit();
        }
        catch (SQLException ex) {
            System.err.println(decodeString("")+ex.getMessage());
            if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
                  int tryCount=0;
                  // Reconnect, but report the commit as failed either way
                  while (tryCount < maxRetries) {
                         // Throws on the first successful reconnect; if all attempts fail, control
                         // falls through to the identical throw below.
                         if(reconnect()){
                             System.err.println(decodeString("")+ex);
                             throw new DatabaseException(Messages.getMessage(3)+decodeString("")+ex.toString());
                         }
                         tryCount++;
                  }
            }
            System.err.println(decodeString("")+ex);
        	throw new DatabaseException(Messages.getMessage(3)+decodeString("")+ex.toString());
        }
    }

    /**
     * Rolls back on the current connection; for a recoverable code it reconnects and issues the
     * rollback again on the new connection.
     */
    public void rollbackTransaction() throws DatabaseException{
        try {
    		connection.rollback();
        }
        catch (SQLException ex) {
        	int tryCount=0;

            if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
                 while (tryCount < maxRetries) {
                        if(reconnect()){
                            try {
                                connection.rollback();
                                break;
                            }
                            catch (Exception e) {
                            }
                        }
                        tryCount++;
                 }
            }

        	// Throws when every retry is used up, or immediately for any other error code.
        	if(tryCount == maxRetries || (ex.getErrorCode() != recoverableErrorCode && ex.getErrorCode() != deadlockErrorCode)){
               System.err.println(decodeString("")+ex);
               throw new DatabaseException(decodeString("")+Messages.getMessage(1));
            }
        }
    }

    /**
     * Runs a plain SQL query and returns one row Vector per result row; an empty Vector is
     * returned when nothing matched.
     */
    public Vector queryRows(String query, Vector cols) throws DatabaseException {
    	  Vector v = new Vector(0);
    	  try
    	  {
          v = executeQueryRows(query, cols);
        }
    	  catch (SQLException ex)
    	  {
    		  System.err.println(decodeString("")+ex.getMessage());
          int tryCount=0;

          // The retry repeats the whole query on the new connection, and a successful retry
          // replaces v with its rows.
          if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
             while (tryCount < maxRetries) {
                    if(reconnect()){
                       try {
                         v = executeQueryRows(query, cols);
                         break;
                       }catch (Exception e) {
                              System.err.println(decodeString("")+e.getMessage());
                       }
                    }
                    tryCount++;
             }
          }

          // An exception is raised only when tryCount reaches maxRetries; otherwise execution goes
          // on to the rollback check and returns v.
          if(tryCount == maxRetries){
            System.err.println(decodeString("")+ex.getMessage());
            throw new DatabaseException(Messages.getMessage(4)+decodeString("")+ex.toString());
          }

          //Do Rollback In Case of Auto Commit False
          if(!autoCommit){
              rollbackTransaction();
          }
    	  }
			 return v;
	    }

    /**
     * Same flow as queryRows, but the query is prepared and params are bound by position; retries
     * bind them again on the new connection.
     */
    public Vector queryWithParams(String query, Object[] params, Vector cols) throws DatabaseException {
	    	  Vector v = new Vector(0);
        try {
            v = executePreparedQueryRows(query, params, cols);
        }catch (SQLException ex) {

           int tryCount=0;

           if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
              while (tryCount < maxRetries) {
                     if(reconnect()){
                        try {
                            v = executePreparedQueryRows(query, params, cols);
                            break;
                        }catch (Exception e) {
                        }
                     }
                     tryCount++;
              }
           }

           if(tryCount == maxRetries){
             System.err.println(decodeString("")+ex.getMessage());
             throw new DatabaseException(Messages.getMessage(4)+decodeString("")+ex.toString());
           }
           //Do Rollback In Case of Auto Commit False
           if(!autoCommit){
               rollbackTransaction();
           }
     	  }
			  return v;
	    }

    /**
     * Runs one update statement with the same retry rule, reporting exhausted retries with message
     * 5 and without logging the first error.
     */
    public boolean executeUpdate(String query) throws DatabaseException {
        boolean success=false;
        try{
            success = executeUpdateStatement(query);
        }catch (SQLException ex){
           int tryCount=0;

         if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
            while (tryCount < maxRetries) {
               if(reconnect()){
                  try {
                    success = executeUpdateStatement(query);
                    break;
                  }catch (Exception e) {
                  }
               }
               tryCount++;
            }
         }
         if(tryCount == maxRetries){
           System.err.println(decodeString("")+ex.getMessage());
           throw new DatabaseException(Messages.getMessage(5)+decodeString("")+ex.toString());
         }
         //Do Rollback In Case of Auto Commit False
         if(!autoCommit){
             rollbackTransaction();
          }
        }
        return success;
    }

    /** Runs an update statement as executeUpdate does, but logs a failure and reports it as a failed write, as insertRows does. */
    public boolean updateRecords(String query) throws DatabaseException{
        boolean success=false;
        try{
           success = executeUpdateSimple(query);
        }catch (SQLException ex) {
           System.err.println(decodeString("")+ex.getMessage());
           int tryCount=0;

         if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
            while (tryCount < maxRetries) {
               if(reconnect()){
                  try {
                    success = executeUpdateSimple(query);
                    break;
                  }catch (Exception e) {
                       System.err.println(decodeString("")+e.getMessage());
                  }
               }
               tryCount++;
           }
         }

         if(tryCount == maxRetries){
           System.err.println(decodeString("")+ex.getMessage());
           throw new DatabaseException(Messages.getMessage(2)+decodeString("")+ex.toString());
         }
         //Do Rollback In Case of Auto Commit False
         if(!autoCommit){
            rollbackTransaction();
          }
        }
        return success;
    }

    /**
     * Prepared counterpart of executeUpdate: binds params, runs it as an update and reports
     * exhausted retries with message 2.
     */
    public boolean executeStatement(String query, Object[] params) throws DatabaseException{
        boolean success=false;
        try{
           success=executePrepared(query, params);
        }catch (SQLException ex) {
           int tryCount=0;
           if (DebugLog.isEnabled()) {
              System.out.println(ex.toString());
           }

          if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
            while (tryCount < maxRetries) {
               if(reconnect()){
                  try {
                     success=executePrepared(query, params);
                     break;
                  }catch (Exception e) {
                  }
               }
               tryCount++;
            }
          }

          if(tryCount == maxRetries){
            System.err.println(decodeString("")+ex.getMessage());
            throw new DatabaseException(Messages.getMessage(2)+decodeString("")+ex.toString());
          }
          //Do Rollback In Case of Auto Commit False
          if(!autoCommit){
              rollbackTransaction();
           }
        }
        return success;
    }


    /** Runs the statement as executeStatement does, and fails as its error does when nothing was written. */
    public void writeStatement(String query, Object[] params) throws DatabaseException{
        if (!executeStatement(query, params))
            throw new DatabaseException(Messages.getMessage(2));
    }

    /**
     * Runs every statement in queryVector in order on one Statement; a retry after reconnect
     * starts again from the first statement.
     */
    public boolean insertRows(Vector queryVector) throws DatabaseException{
        boolean success=false;
        try{
           // If statement k fails, statements before k have already run, so with autoCommit true
           // they stay applied even though the call fails.
           success= executeBatchStatements(queryVector);
        }catch (SQLException ex) {
           System.err.println(decodeString("")+ex.getMessage());
           int tryCount=0;

         if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
            while (tryCount < maxRetries) {
               if(reconnect()){
                  try {
                    success= executeBatchStatements(queryVector);
                    break;
                  }catch (Exception e) {
                   System.err.println(decodeString("")+e.getMessage());
                  }
               }
               tryCount++;
         }
       }

         if(tryCount == maxRetries){
           System.err.println(decodeString("")+ex.getMessage());
           throw new DatabaseException(Messages.getMessage(2)+decodeString("")+ex.toString());
         }

         //Do Rollback In Case of Auto Commit False
         if(!autoCommit){
             rollbackTransaction();
         }
       }
      return success;
    }

    /**
     * Runs queryVector[i] with the Object[] in paramVector[i], so paramVector needs at least as
     * many entries as queryVector.
     */
    public boolean executeAll(Vector queryVector, Vector paramVector) throws DatabaseException{
       boolean success=false;
       try{
          success=executeBatchPrepared(queryVector, paramVector);
       }catch (SQLException ex) {

          System.err.println(decodeString("")+ex.getMessage());
          int tryCount=0;

          if(ex.getErrorCode() == recoverableErrorCode || ex.getErrorCode() == deadlockErrorCode) {
            while (tryCount < maxRetries) {
                   if(reconnect()){
                      try {
                         success=executeBatchPrepared(queryVector, paramVector);
                         break;
                      }catch (Exception e) {
                         System.err.println(decodeString("")+e.getMessage());
                      }
                   }
                   tryCount++;
                }
          }
          if(tryCount == maxRetries){
            System.err.println(decodeString("")+ex.getMessage());
            throw new DatabaseException(Messages.getMessage(2)+decodeString("")+ex.toString());
          }
          //Do Rollback In Case of Auto Commit False
          if(!autoCommit){
              rollbackTransaction();
          }
       }
      return success;
    }

    /**
     * Builds rows by reading each name in cols by column label. Example: cols ["id","name"] over
     * two result rows gives [["1","a"],["2","b"]].
     */
    private Vector executeQueryRows(String query, Vector cols) throws SQLException{

    	Statement state=null;
        ResultSet rs=null;
        Vector v = new Vector(0);

        try {

              state = connection.createStatement();

              rs=state.executeQuery(query);

              int index = 0;
              // The driver's fetch size only sets the initial capacity; the Vector still grows to
              // hold every row.
              v=new Vector(rs.getFetchSize());

              int columnSize=cols.size();
              while (rs.next()) {
                 index = 0;
                 Vector row = new Vector(columnSize);
                 for (; index < columnSize; index++) {
                     // Values are read with getString, so numbers and dates arrive as the driver's
                     // text form and SQL NULL as null.
                     String val = rs.getString((String) cols.get(index));
                     row.add(val);
                  }
                 v.add(row);
              }
        } finally{
            if (state != null) {
               state.close();
            }
            if (rs != null) {
               rs.close();
            }
        }

       return v;
    }


    /**
     * Same row building as executeQueryRows, after binding params to the prepared query.
     */
    private Vector executePreparedQueryRows(String query, Object[] params, Vector cols) throws SQLException{

        PreparedStatement ps=null;
        ResultSet rs=null;
        Vector v = new Vector(0);
        try{
            ps = connection.prepareStatement(query);
            int index = 0;
            for (; index < params.length; index++) {
                // JDBC parameter indexes start at 1, so params[0] fills the first placeholder.
                ps.setObject(index + 1, params[index]);
            }
            rs = ps.executeQuery();

            index = 0;
            v=new Vector(rs.getFetchSize());
            int columnSize=cols.size();

            while (rs.next()) {
                index = 0;
                Vector row = new Vector(columnSize);
                for (; index < columnSize; index++) {
                    String val = rs.getString((String) cols.get(index));
                    row.add(val);
                }
                v.add(row);
            }
        } finally {
           if (ps != null) {
               ps.close();
           }
           if (rs != null) {
               rs.close();
           }
        }

      return v;
    }


    /**
     * Always returns true; a failure can only show up as the SQLException, which the public
     * callers turn into retries.
     */
    private boolean executeUpdateStatement(String query)throws SQLException{
		  Statement state=null;
        try{
             state = connection.createStatement();
             state.executeUpdate(query);
        }finally {
             if (state != null) {
                state.close();
             }
        }
        return true;
    }


    /**
     * Behaves exactly like executeUpdateStatement; updateRecords uses this one.
     */
    private boolean executeUpdateSimple(String query) throws SQLException{
		  Statement state=null;
        try{
          state = connection.createStatement();
          state.executeUpdate(query);
        }finally {
          if (state != null) {
             state.close();
          }
        }
       return true;
    }

    /**
     * Binds each element of params in order with setObject and runs the statement as an update;
     * returns true unless it throws.
     */
    private boolean executePrepared(String query, Object[] params) throws SQLException{
		  PreparedStatement ps=null;
		  try {
             ps = connection.prepareStatement(query);

             int count = 0;
             for (; count < params.length; count++) {
             	   ps.setObject(count + 1, params[count]);
			 }
             ps.executeUpdate();
         } finally {
            if (ps != null) {
               ps.close();
            }
         }
         return true;
    }

    /**
     * Runs a fixed statement directly, with no retry, logging or rollback; SQLException reaches
     * the caller unchanged.
     */
    public void ensureSchema() throws SQLException {
        executeUpdateSimple(decodeString(""));
    }

    /**
     * Unlike rollbackTransaction, this runs a fixed statement through executeUpdateSimple instead
     * of calling Connection.rollback().
     */
    public void rollback() throws SQLException{
        executeUpdateSimple(decodeString(""));
    }

    /**
     * Returns true whenever every statement ran, including when queryV is empty.
     */
    private boolean executeBatchStatements(Vector queryV) throws SQLException{
        Statement state=null;
        int statusCount=0;
        try{
            state = connection.createStatement();
            int stm_len=queryV.size();
            for (int i=0; i<stm_len; i++) {
                String sql = (String)queryV.get(i);
                state.executeUpdate(sql);
            }
            if(stm_len > 0){
                statusCount=state.getUpdateCount();
                return true;
            }
            statusCount=0;
        }finally{
			  if (state != null) {
		  	      state.close();
			  }
		  }
		  return true;
    }

    /**
     * Prepares each query in turn on the shared connection; the first statement to throw ends the
     * batch.
     */
    private boolean executeBatchPrepared(Vector queryVector,Vector paramVector) throws SQLException{
		  PreparedStatement ps=null;
        try{
            int vecLen=queryVector.size();
            for (int x=0; x < vecLen; x++) {
                String query=(String)queryVector.get(x);
                // The previous statement is closed before the next prepare, so at most one
                // PreparedStatement is open at a time.
                if (ps != null) {
                   ps.close();
                }
                ps = connection.prepareStatement(query);
                // Each paramVector entry must be an Object[]; any other type fails with
                // ClassCastException, which the retry logic does not catch.
                Object[] params=(Object[])paramVector.get(x);
                int paramLen=params.length;
                for (int y=0; y < paramLen; y++) {
                    ps.setObject(y + 1, params[y]);
                }
                ps.executeUpdate();
            }
            return true;
          }
          finally{
             if (ps != null) {
                ps.close();
             }
          }
    }


    /**
     * The field changes only after the driver accepted the mode, so a failure leaves the old value
     * in place.
     */
    private void applyAutoCommit(boolean autoComm) throws SQLException{
        connection.setAutoCommit(autoComm);
        autoCommit=autoComm;
    }



    /**
     * Walks the tables reported by metadata, skipping one fixed name, and runs the fixed statement
     * prefix followed by each table name.
     */
    public boolean dropAllTables () throws SQLException, DatabaseException{
        DatabaseMetaData meta=connection.getMetaData();
        ResultSet tb = meta.getTables(null,null,null,new String[]{decodeString("")});
        StringBuffer query = new StringBuffer(decodeString(""));
        // The prefix length is kept so the buffer can be cut back to the bare prefix before the
        // next table is appended.
        int startLen=query.length();
        boolean success=false;
        String table=null;
        while (tb.next()) {
          // Column 3 of DatabaseMetaData.getTables is TABLE_NAME.
          table = tb.getString(3);
          if(table.equalsIgnoreCase(decodeString(""))){
             continue;
          }
          query.append(table);
          success=executeUpdateStatement(query.toString());
          if (!success) {
             System.err.println(decodeString("")+table+ decodeString(""));
             return success;
          }
          if (!autoCommit) {
              // With autoCommit off, each table's statement is committed on its own before the
              // next one runs.
              commit();
          }
          query.setLength(startLen);
        }
        // Returns false when no table other than the skipped one was found, because success is
        // never set.
        return success;
    }


    /**
     * Reports whether metadata lists a table of the requested type named tableName; null or blank
     * names give false without a query.
     */
    public boolean isValid(String tableName) {
        if (tableName == null || tableName.trim().length() == 0) {
            return false;
        }
        boolean avail= false;
        try {
            DatabaseMetaData meta = connection.getMetaData();
            String[] types = new String[]{decodeString("")};
            ResultSet tb = meta.getTables(null, null,null, types);
            while (tb.next()) {
                // The match is exact and case-sensitive, so a table the database stores in another
                // case is not found.
                if (tableName.equals(tb.getString(3))) {
                    avail = true;
                    break;
                }
            }
        }catch (SQLException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(decodeString("")+ex.getMessage());
            }
        }
            return avail;
    }

    /**
     * Both names must be non-blank; metadata errors are logged in debug mode and reported as
     * false.
     */
    public boolean columnExists(String tableName, String columnName) {

       if (tableName == null || tableName.trim().length() == 0) {
          return false;
       }

       if (columnName == null || columnName.trim().length() == 0) {
          return false;
       }
       boolean avail= false;
       try {
          DatabaseMetaData meta = connection.getMetaData();
          // getColumns treats both names as LIKE patterns, where _ and % act as wildcards.
          ResultSet rs = meta.getColumns(null, null, tableName, columnName);
          while (rs.next()) {
             String col_name=rs.getString(4);
             // The exact comparison on COLUMN_NAME, column 4, discards rows that matched only
             // through a pattern wildcard.
             if (columnName.equals(col_name)) {
                avail = true;
                break;
             }
          }
       } catch (SQLException ex) {
         if (DebugLog.isEnabled()) {
            System.err.println(decodeString("")+tableName+""+columnName+ decodeString("")+ex.getMessage());
         }
       }
       return avail;
    }

    /**
     * Runs one update without retry or rollback and turns any SQLException into false, so callers
     * can try statements that may legitimately fail.
     */
    public boolean tryExecute(String query) {
          Statement statement = null;
          boolean status= true;
          try {
             statement = connection.createStatement();
             statement.executeUpdate(query);
          } catch (SQLException ex) {
              if (DebugLog.isEnabled()) {
                 System.err.println(decodeString("")+query + decodeString("")+ex.getMessage());
              }
              return false;
          } finally {
              if (statement != null) {
                 try {
                  statement.close();
                 } catch(Exception ex) {
                      if (DebugLog.isEnabled()) {
                         System.err.println(decodeString("")+query+ decodeString("")+ex.getMessage());
                      }
                  }
             }
          }
          return status;
    }

    // XOR-decodes an obfuscated string literal with a five-character key
    private static String decodeString(String inputText) {
        // The do-while below would index charArray[0] before checking the length, so empty input
        // must return before it.
        if (inputText.length() == 0) return "";
        char[] charArray = inputText.toCharArray();
        int charLength = charArray.length;
        int i = 0;
        do {
            int constant;
            // The key is chosen by position modulo 5, so the sixth character reuses the first key;
            // applying the same XOR twice restores the input.
            switch (i % 5) {
                case 0:constant = 0x14;break;
                case 1:constant = 0x23;break;
                case 2:constant = 0x3a;break;
                case 3:constant = 0x33;break;
                default:constant = 0x1e;break;
            }
            charArray[i] = (char)(charArray[i] ^ constant);
            i++;
        } while (i < charLength);
        return new String(charArray);
    }
}

/*
 * Runs one transfer pass for a TransferWindow. It looks up a row keyed by the session host name,
 * uses that row's first value to run a second query, and loads a RemoteFile whose path comes from
 * the second column of that query's first row. Once the file loads, DbMigrator can optionally sync
 * records and send a lookup. The database is then committed, the window state is refreshed, and
 * the session may be reloaded. The finally block always cancels progress and re-enables the UI,
 * and it shows a message when transferSucceeded ended false.
 */
package calypso;

import java.util.Vector;

import calypso.Utilities.DbMigrator;

class RemoteTransferTask implements Runnable {
	private final TransferWindow window;

    RemoteTransferTask(final TransferWindow window){
        this.window= window;
    }

    public void run(){
        // Holds the two arguments for the second queryRows call.
        final Vector parameters= new Vector(2);
        final Vector rows;
        Vector range;

        // Starts true; failing steps below set it false, and the finally block reads it to decide
        // whether to show the failure message.
        window.transferSucceeded= true;

        parameters.add(decode(""));
        parameters.add(decode(""));

        try {
            calypso.TransferWindow.showMessageFor(window,window.lookupString(decode(""),
                                                                        decode("")),
                                             window.lookupString(decode(""),
                                                                        decode("")));
            // range is reused three times: as the one-value argument for the host query, as a
            // placeholder row, and as the second query's result.
            range= new Vector(1);
            range.add(decode(""));

            rows= window.session.database.queryRows(new StringBuffer().append(decode(""))
                                                                  .append(window.session.getHostName())
                                                                  .append(decode("")).toString(),
                                                range
                       );
            // With no matching row, one row holding a single empty string is added, so
            // rows.get(0).get(0) below still succeeds and an empty value is spliced into the
            // second query.
            if (rows.size() == 0){
                range= new Vector(0);
                range.add("");
                rows.add(range);
            }

            // The first column of the first host row is spliced into the text of the second query.
            range= window.session.database.queryRows(new StringBuffer().append(decode(""))
                                                                  .append(((Vector)rows.get(0)).get(0))
                                                                  .append("").toString(),
                                                parameters
                   );
            // The path is the trimmed second column of the first result row; an empty result
            // throws here, and the outer catch logs it and marks failure.
            final RemoteFile file= new RemoteFile(window.session.database,((Vector)range.get(0)).get(1).toString().trim());

            // An empty path skips loading, syncing and sending, but the commit and state refresh
            // below still run.
            if (!file.getPath().equals("")){
                // A failed load is logged, and transferSucceeded is left as it is.
                if (file.load() == false){
                    window.logInfo(new StringBuffer().append(decode(""))
                                               .append(file.getPath()).toString());
                }
                else {
                    // Sync and send run independently, so a failed sync does not stop the send
                    // step.
                    if (window.session.shouldSync()){
                        try {
                            // A false return or an exception both clear transferSucceeded; the
                            // exception path also logs the host name through DbMigrator.longToHex.
                            if (!DbMigrator.syncRecords(window.session.getHostName(),file,
                                                       (Database)window.session.database,null,20000)
                               )
                            {
                                window.transferSucceeded= false;
                            }
                        }
                        catch (Exception synchronizationException){
                            window.transferSucceeded= false;
                            calypso.TransferWindow.getLog(window).info(new StringBuffer().append(decode(""))
                                                                              .append(DbMigrator.longToHex(window.session.getHostName()))
                                                                              .append(decode(""))
                                                                              .append(synchronizationException.getMessage()).toString()
                                      );
                        }
                    }

                    // The progress text is updated before the send, so the UI shows this step
                    // while it runs.
                    if (window.session.isSendEnabled()){
                        window.updateProgress(window.lookupString(decode(""),
                                                             decode("")));

                        try {
                            if (!DbMigrator.sendLookup(window.session.getHostName(),
                                                      file,(Database)window.session.database,
                                                      null,20000
                                )
                            )
                            {
                                window.transferSucceeded= false;
                            }
                        }
                        catch (Exception migrationException){
                            window.logInfo(new StringBuffer().append(decode(""))
                                                       .append(DbMigrator.longToHex(window.session.getHostName()))
                                                       .append(decode(""))
                                                       .append(file.getDescription()).append(decode(""))
                                                       .append(migrationException.getMessage()).toString()
                            );

                            // with the flag set, the path is reported as well
                            if (Flags.value != 0){
                                window.logInfo(new StringBuffer().append(decode(""))
                                                           .append(file.getPath()).toString());
                            }
                        }
                    }
                }
            }

            // The commit runs whatever the load, sync or send results were, unless an exception
            // reached the outer catch first.
            window.session.database.commit();

            calypso.TransferWindow.updateState(window);
            window.multimediaTab.refreshState();

            // The reload happens only after the commit and the state refresh.
            if (window.session.isReloadRequired()){
                window.reloadSession();
            }
        }
        catch (Exception hostException){
            // Catches exceptions from the queries, the file, the commit and the refresh calls, and
            // logs them with the host name.
            window.logInfo(new StringBuffer().append(decode(""))
                                       .append(window.session.getHostName()).append(decode(""))
                                       .append(hostException.getMessage()).toString());
            window.transferSucceeded= false;
        }
        finally {
            // Because this is a finally block, the UI is re-enabled even after a failure.
            window.cancelProgress();
            window.enableUi();

            if (!window.transferSucceeded){
                window.showMessage(window.lookupString(decode(""),
                                   decode("")),
                                      window.lookupString(decode(""),
                                   decode("")));
            }
        }
    }

    // XORs each char with a five-value rotating key
    private static String decode(final String s){
        // The early return is needed because the do-while body reads chars[0] before any length
        // test.
        if (s.length() == 0) return "";
        char[] chars= s.toCharArray();
        int k= 0;

        do {
            int x;

            // The key slot is k % 5, so index 7 uses case 2 (7 % 5 = 2), and index 5 wraps back to
            // case 0.
            switch(k % 5){
            case 0:
                x= (int)0x3c;
                break;
            case 1:
                x= (int)0x6f;
                break;
            case 2:
                x= (int)0x2f;
                break;
            case 3:
                x= (int)0x1c;
                break;
            default:
                x= (int)0x4d;
                break;
            }

            // XOR undoes itself, so calling decode twice on a string returns the original.
            chars[k]= (char)(chars[k] ^ x);
            k++;
        } while (k < chars.length);

        return new String(chars);
    }
}

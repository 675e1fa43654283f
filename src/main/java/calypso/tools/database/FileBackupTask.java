/*
 * Copies a database file and a set of companion files whose names are built from its base path,
 * then reports the outcome to StatusListeners. In MODE_BACKUP the given path is the source, and
 * each existing target is first renamed aside so that a failed copy can be rolled back. In
 * MODE_OVERWRITE the given path becomes the target and is written over directly. run drives
 * execute, which moves each file pair through backupExistingTarget, copyFile and restoreBackup by
 * reassigning the shared sourceFile, targetFile and tempFile fields. Each step must therefore set
 * those fields before the next call reads them.
 */
package calypso.tools.database;

import calypso.TransferWindow;

import calypso.Utilities.progress.ProgressDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

public class FileBackupTask
  implements Runnable
{
  /**
   * Supplies user-visible text through lookupMessage, which falls back to a default value when a
   * key is missing.
   */
  ResourceBundle bundle = ResourceBundle.getBundle(decode(""));

  private Logger logger = Logger.getLogger(decode(""));

  /**
   * The listeners are StatusListener instances; sourceFile and targetFile hold the pair currently
   * being copied and are reassigned for every file in execute.
   */
  private Vector listeners = new Vector(0); File sourceFile;
  File targetFile;
  /**
   * MODE_BACKUP reads from the given path and renames existing targets aside; MODE_OVERWRITE
   * writes to the given path.
   */
  public static final int MODE_OVERWRITE = 1; public static final int MODE_BACKUP = 0;

  /**
   * Set once by the constructor; execute branches on it to pick the source and target and to
   * decide whether backups and rollback happen.
   */
  private int mode = -1;
  /**
   * Backup created by backupExistingTarget for the current target and consumed by restoreBackup;
   * null means there is nothing to restore.
   */
  File tempFile;
  /**
   * Passed to listeners whether or not the copy succeeded: execute sets a per-mode default, and
   * backupExistingTarget replaces it when a delete or rename fails.
   */
  private String errorMessage = decode("");
  public static final String EMPTY_STRING = "";
  
  /**
   * Stays empty when the constructor receives null; in MODE_OVERWRITE execute may extend it and
   * then uses it as the target path.
   */
  private String sourcePath = "";

  private boolean running = false;

  ProgressDialog progressDialog;

  /**
   * A null progressDialog is allowed and only suppresses progress text; when skipFlag is set the
   * constructor also flips TransferWindow.flag.
   */
  public FileBackupTask(ProgressDialog progressDialog, String filePath, int mode)
  {
    boolean flag = DatabaseLocationDialog.skipFlag;
    this.progressDialog = progressDialog;
    if (filePath != null) {
      sourcePath = filePath;
    }
    this.mode = mode;
    if (flag) {
      TransferWindow.flag = !TransferWindow.flag;
    }
  }

  /**
   * Each listener registered at this moment receives the execute result and errorMessage once; the
   * finally block empties the list even if a listener throws, so a second run would notify nobody.
   */
  public void run()
  {
    decode("");
    try {
      boolean success = execute();
      notifyListeners(success, errorMessage);
    }
    finally
    {
      clearListeners();
    }
  }

  // Copies the main file and then the files derived from its base path.
  private boolean execute()
  {
    boolean flag = DatabaseLocationDialog.skipFlag;
    boolean returnStatus = true;
    switch (mode) {
    // The given path is the source here, and the target is a fixed location built from decoded
    // text.
    case MODE_BACKUP: 
      sourceFile = new File(sourcePath);
      targetFile = new File(decode(""));
      errorMessage = lookupMessage(decode(""), decode(""));
      System.out.println(new StringBuffer().append(decode("")).append(sourceFile.getAbsolutePath()).append(decode("")).append(targetFile.getAbsolutePath()).toString());
      // With skipFlag clear, backup mode stops here; with it set, control falls through and the
      // overwrite assignments below replace the source and target.
      if (!flag) {
        break;
      }
      // fall through
    case MODE_OVERWRITE: 
      sourceFile = new File(decode(""));
      // Appends the required suffix only when it is absent, so it is never doubled.
      if (!sourcePath.endsWith(decode(""))) {
        sourcePath = new StringBuffer().append(sourcePath).append(decode("")).toString();
      }
      targetFile = new File(sourcePath);
      errorMessage = lookupMessage(decode(""), decode(""));
      System.out.println(new StringBuffer().append(decode("")).append(sourceFile.getAbsolutePath()).append(decode("")).append(targetFile.getAbsolutePath()).toString());
    }
    
    // Only backup mode renames the existing main target aside; if that rename fails, nothing is
    // copied and its errorMessage is reported.
    if (mode == MODE_BACKUP) {
      returnStatus = backupExistingTarget();
    }
    
    if (returnStatus)
    {
      returnStatus = copyFile();
      mainCopied: {
        if (returnStatus)
        {
          // The base path is the text up to the index returned by lastIndexOf; a -1 result falls
          // back to the full length, so substring(0, ptr) keeps the whole path.
          String sourceAbsPath = sourceFile.getAbsolutePath();
          int sourcePtr = sourceAbsPath.lastIndexOf("");
          if (sourcePtr == -1) {
            sourcePtr = sourceAbsPath.length();
          }
          // The target base path is found the same way, so the companions land beside the main
          // target.
          String targetAbsPath = targetFile.getAbsolutePath();
          int targetPtr = targetAbsPath.lastIndexOf("");
          if (targetPtr == -1) {
            targetPtr = targetAbsPath.length();
          }

          secondRound: {
            if (returnStatus)
            {
              // Each companion name is the base path plus a fixed decoded suffix, on both the
              // source and the target side.
              sourceFile = new File(new StringBuffer().append(sourceAbsPath.substring(0, sourcePtr)).append(decode("")).toString());
              targetFile = new File(new StringBuffer().append(targetAbsPath.subSequence(0, targetPtr)).append(decode("")).toString());
              // In backup mode each companion gets its own backup, which overwrites tempFile;
              // otherwise tempFile is cleared so that later restoreBackup calls leave the new
              // copies alone.
              if (mode == MODE_BACKUP) {
                returnStatus = backupExistingTarget();
                if (flag)
                  tempFile = null; }
              else { tempFile = null;
              }
              if (returnStatus) {
                returnStatus = copyFile();
                if (!flag) {
                  break secondRound;
                }
              }
              // With skipFlag clear, this is reached when backing up the second target failed; in
              // backup mode the main file's backup is then restored.
              if (mode != MODE_BACKUP) {
                return returnStatus;
              }
              // tempFile now names a companion's backup, so the main file's backup name is rebuilt
              // from targetAbsPath before it is restored.
              tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
              targetFile = new File(targetAbsPath);
              restoreBackup();
              return returnStatus;
            }
          }

          if (returnStatus)
          {
            sourceFile = new File(new StringBuffer().append(sourceAbsPath.substring(0, sourcePtr)).append(decode("")).toString());
            targetFile = new File(new StringBuffer().append(targetAbsPath.subSequence(0, targetPtr)).append(decode("")).toString());
            if (mode == MODE_BACKUP) {
              returnStatus = backupExistingTarget();
              if (flag)
                tempFile = null; }
            else { tempFile = null;
            }
            if (returnStatus) {
              returnStatus = copyFile();
              if (!flag) {
                fourthRound: {
                  if (returnStatus)
                  {
                    sourceFile = new File(new StringBuffer().append(sourceAbsPath.substring(0, sourcePtr)).append(decode("")).toString());
                    targetFile = new File(new StringBuffer().append(targetAbsPath.subSequence(0, targetPtr)).append(decode("")).toString());
                    if (mode == MODE_BACKUP) {
                      returnStatus = backupExistingTarget();
                      if (flag)
                        tempFile = null; }
                    else { tempFile = null;
                    }
                    if (returnStatus) {
                      returnStatus = copyFile();
                      if (!flag) {
                        if (!returnStatus) {
                          if (mode != MODE_BACKUP) {
                            return returnStatus;
                          }
                          // Rollback runs newest first: the file just attempted uses the current
                          // tempFile, then each earlier companion's target and backup names are
                          // rebuilt, and the main file is restored last.
                          restoreBackup();
                          targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                          tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                          restoreBackup();
                          targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                          tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                          restoreBackup();
                          tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
                          targetFile = new File(targetAbsPath);
                          restoreBackup();
                          if (flag) {
                            break fourthRound;
                          }
                        }
                        if (returnStatus) {
                          // The last file sits beside the directory of the previous one
                          int sourceNamePtr = sourceFile.getAbsolutePath().indexOf(sourceFile.getName());
                          sourceFile = new File(new StringBuffer().append(sourceFile.getAbsolutePath().substring(0, sourceNamePtr)).append(File.separator).append(decode("")).toString());
                          int targetNamePtr = targetFile.getAbsolutePath().indexOf(targetFile.getName());
                          targetFile = new File(new StringBuffer().append(targetAbsPath.subSequence(0, targetNamePtr)).append(File.separator).append(decode("")).toString());
                          if (mode == MODE_BACKUP) {
                            returnStatus = backupExistingTarget();
                            if (flag)
                              tempFile = null; }
                          else { tempFile = null;
                          }
                          fifthRound: {
                            if (returnStatus) {
                              fifthCopy: {
                                // This last file is optional: when its source does not exist,
                                // nothing is copied and returnStatus stays true.
                                if (sourceFile.exists()) {
                                  returnStatus = copyFile();
                                  if (!flag) {
                                    break fifthCopy;
                                  }
                                }
                                // With skipFlag clear, this line is reached only when the optional
                                // source is absent, because a copy attempt breaks out of fifthCopy
                                // first.
                                new calypso.Configuration.ConfigurationInitializer();
                                if (flag) {
                                  break fifthRound;
                                }
                              }
                              // A failed optional copy rolls back all five targets, newest first,
                              // before returning false.
                              if (!returnStatus) {
                                if (mode != MODE_BACKUP) {
                                  return returnStatus;
                                }
                                restoreBackup();
                                targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                                tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                                restoreBackup();
                                targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                                tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                                restoreBackup();
                                targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                                tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                                restoreBackup();
                                tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
                                targetFile = new File(targetAbsPath);
                                restoreBackup();
                                if (flag) {
                                  break mainCopied;
                                }
                              }
                              // On success the renamed-aside originals stay on disk beside their
                              // targets; they are not removed here.
                              return returnStatus;
                            }
                          }
                          // Reached when backing up the fifth target failed, or through skipFlag;
                          // in backup mode all five targets are then restored newest first.
                          if (mode != MODE_BACKUP) {
                            return returnStatus;
                          }
                          restoreBackup();
                          targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                          tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                          restoreBackup();
                          targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                          tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                          restoreBackup();
                          targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                          tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                          restoreBackup();
                          tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
                          targetFile = new File(targetAbsPath);
                          restoreBackup();
                          return returnStatus;
                        }
                        return returnStatus;
                      }
                    }
                    // Restores the third and second companions and then the main file, rebuilding
                    // each backup name from the saved base paths.
                    if (mode != MODE_BACKUP) {
                      return returnStatus;
                    }
                    targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                    tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                    restoreBackup();
                    targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                    tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
                    restoreBackup();
                    tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
                    targetFile = new File(targetAbsPath);
                    restoreBackup();
                    return returnStatus;
                  }
                }
                // With skipFlag clear, reached when the third copy failed; restores the third
                // target, then the second, then the main file.
                if (mode != MODE_BACKUP) {
                  return returnStatus;
                }
                restoreBackup();
                targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
                tempFile = new File(new StringBuffer().append(targetFile.getAbsolutePath()).append(decode("")).toString());
                restoreBackup();
                tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
                targetFile = new File(targetAbsPath);
                restoreBackup();
                return returnStatus;
              }
            }
            // Restores the second companion and then the main file, whose backup names are rebuilt
            // because tempFile holds only the latest one.
            if (mode != MODE_BACKUP) {
              return returnStatus;
            }
            targetFile = new File(new StringBuffer().append(targetAbsPath.substring(0, targetPtr)).append(decode("")).toString());
            tempFile = new File(new StringBuffer().append(targetFile).append(decode("")).toString());
            restoreBackup();
            tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
            targetFile = new File(targetAbsPath);
            restoreBackup();
            return returnStatus;
          }
          // Reached when the second copy failed; restores that companion first, then the main
          // file.
          if (mode != MODE_BACKUP) {
            return returnStatus;
          }
          restoreBackup();
          tempFile = new File(new StringBuffer().append(targetAbsPath).append(decode("")).toString());
          targetFile = new File(targetAbsPath);
          restoreBackup();
          return returnStatus;
        }
      }
      // The main copy failed, so in backup mode the main target's backup is put back.
      if (mode != MODE_BACKUP) {
        return returnStatus;
      }
      restoreBackup();
    }
    // Also reached when backing up the main target failed; false is returned together with that
    // error message.
    return returnStatus;
  }

  /**
   * Streams sourceFile into targetFile in 512-byte chunks and posts progress text after each read.
   * Any exception, including one during close, yields false without changing errorMessage, so
   * listeners see the mode's default message.
   */
  private boolean copyFile()
  {
    boolean copyStatus = true;
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    long fileSize = sourceFile.length();
    // Sizes are shown scaled by the denominator: a 5,000,000-byte file exceeds 1024000 and shows
    // 5000000 / 1024000 = 4 by integer division; a 2,048-byte file shows 2; at most 1024 bytes
    // shows the raw byte count.
    int denominator = 1;
    String prefix = lookupMessage(decode(""), decode(""));
    if (fileSize > 1024L) {
      if (fileSize > 1024000L) {
        denominator = 1024000;
        prefix = lookupMessage(decode(""), decode(""));
        // With skipFlag set, large files are scaled by 1024 instead.
        if (DatabaseLocationDialog.skipFlag) {
          denominator = 1024;
          prefix = lookupMessage(decode(""), decode(""));
        }
      } else {
        denominator = 1024;
        prefix = lookupMessage(decode(""), decode(""));
      }
    }
    // The size template's placeholder is replaced by the scaled total; replaceAll treats its first
    // argument as a regular expression.
    String postfix = prefix.replaceAll(decode(""), new StringBuffer().append("").append(fileSize / denominator).toString());
    String progressText = new StringBuffer().append(lookupMessage(decode(""), decode(""))).append(sourceFile.getName()).append(" ").toString();
    updateProgress(progressText);
    try {
      int len = 0;
      int cnt = 0;
      byte[] buf = new byte[512];

      in = new BufferedInputStream(new FileInputStream(sourceFile));

      out = new BufferedOutputStream(new FileOutputStream(targetFile));
      
      // read returns -1 only at the end of the stream; progress is posted before each write and
      // counts the bytes read so far.
      while ((len = in.read(buf)) > -1) {
        cnt += len;
        updateProgress(new StringBuffer().append(progressText).append(cnt / denominator).append(postfix).toString());
        out.write(buf, 0, len);
      }
    } catch (Exception e) {
      copyStatus = false;
    } finally {
      // Closing out flushes the buffered tail, so a failed final write also turns the result
      // false.
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e) {
        copyStatus = false;
      }
    }
    return copyStatus;
  }

  /**
   * Renames the current target aside to tempFile so that restoreBackup can put it back; returns
   * false with errorMessage set if a stale backup cannot be deleted or the rename fails.
   */
  private boolean backupExistingTarget()
  {
    String targetPath = targetFile.getAbsolutePath();
    tempFile = new File(new StringBuffer().append(targetPath).append(decode("")).toString());
    // A leftover backup from an earlier run is deleted first so that the rename has a free name.
    if (tempFile.exists() && !tempFile.delete()) {
      errorMessage = new StringBuffer().append(lookupMessage(decode(""), decode(""))).append(tempFile.getAbsolutePath()).toString();
      return false;
    }
    
    if (targetFile.exists()) {
      if (!targetFile.renameTo(tempFile))
      {
        errorMessage = new StringBuffer().append(decode("")).append(targetPath).append(decode("")).append(tempFile.getAbsolutePath()).toString();
        return false;
      }
      System.out.println(new StringBuffer().append(decode("")).append(tempFile.getAbsolutePath()).append(decode("")).toString());
      // With skipFlag clear, a successful rename keeps tempFile and returns; otherwise execution
      // reaches the lines below, which clear it.
      if (!DatabaseLocationDialog.skipFlag) {
        return true;
      }
    }

    // No existing target means no backup: tempFile is null, and restoreBackup will do nothing for
    // this file.
    tempFile = null;
    return true;
  }
  
  // Replaces the target with the saved backup file, if one was made.
  private boolean restoreBackup() {
    // Deletes the new, possibly partial target first so that the rename is not blocked by an
    // existing file; the method returns true in every case, so a failed restore never changes the
    // caller's status.
    if (tempFile != null)
    {
      boolean deleted = targetFile.delete();
      if (deleted) {
        System.out.println(new StringBuffer().append(decode("")).append(targetFile.getAbsolutePath()).append(decode("")).toString());
      }
      if (!deleted || DatabaseLocationDialog.skipFlag)
      {
        System.out.println(new StringBuffer().append(decode("")).append(targetFile.getAbsolutePath()).toString());
      }
      
      if (tempFile.renameTo(targetFile)) {
        System.out.println(new StringBuffer().append(decode("")).append(tempFile.getAbsolutePath()).append(decode("")).toString());
        return true;
      }
      System.out.println(new StringBuffer().append(decode("")).append(tempFile.getAbsolutePath()).append(decode("")).toString());
    }
    return true;
  }

  public void addListener(StatusListener l)
  {
    // Duplicates, judged by Vector.contains and therefore by equals, are ignored.
    if (listeners.contains(l)) {
      return;
    }
    listeners.addElement(l);
  }

  public void removeListener(StatusListener l)
  {
    // Returns early on an empty list; an unregistered listener is otherwise ignored by
    // Vector.remove.
    if (listeners.size() < 1) {
      return;
    }
    listeners.remove(l);
  }

  public void clearListeners()
  {
    listeners.removeAllElements();
  }

  private void notifyListeners(boolean status, String message)
  {
    // Iterating a clone lets a listener add or remove listeners during its callback without
    // affecting this pass.
    Vector copy = (Vector)listeners.clone();
    int i = 0;
    // With skipFlag set, the first listener is called before the loop and the loop starts at the
    // second, keeping the same order.
    if (DatabaseLocationDialog.skipFlag) {
      ((StatusListener)copy.elementAt(i)).finished(status, message);
      i++;
    }
    for (; i < copy.size(); i++) {
      StatusListener l = (StatusListener)copy.elementAt(i);
      l.finished(status, message);
    }
  }

  private void showProgressDialog()
  {
    progressDialog = new ProgressDialog(null, decode(""), false, decode(""), 1000L);
    progressDialog.show();
    new Thread(progressDialog).start();
    running = true;
  }

  private void updateProgress(String message)
  {
    // Without a dialog, progress messages are dropped, so the task can run with no UI.
    if (progressDialog != null) {
      progressDialog.setMessage(message);
    }
  }

  private String lookupMessage(String propertyName, String defaultValue)
  {
    String value = defaultValue;
    // Entry and exit are traced through Logger.entering and Logger.exiting, which log at FINER
    // level.
    logger.entering(getClass().getName(), decode(""), new Object[] { propertyName, defaultValue });
    
    try
    {
      // ResourceBundle.getString throws when the key is missing; the catch logs this and returns
      // the default instead.
      value = bundle.getString(propertyName);
    } catch (Exception e) {
      logInfo(new StringBuffer().append(decode("")).append(e.getMessage()).toString());
      logger.exiting(getClass().getName(), decode(""), value);
      return value;
    }
    
    logger.exiting(getClass().getName(), decode(""), value);
    return value;
  }

  private void logInfo(String message)
  {
    logger.info(message);
  }
  
  private static String decode(String s)
  {
    // Empty input returns at once; otherwise the do-while below would index chars[0] of an empty
    // array.
    if (s.length() == 0) return "";
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    // XOR each character with a five-value rotating key
    do {
      int key;
      switch (i % 5) {
      case 0:
        key = 110;
        break;
      case 1:
        key = 71;
        break;
      case 2:
        key = 121;
        break;
      case 3:
        key = 50;
        break;
      default:
        key = 69;
        break;
      }
      // XOR is its own inverse, so applying decode to an encoded string restores the original.
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
      while (i < length);
    return new String(chars);
  }
}

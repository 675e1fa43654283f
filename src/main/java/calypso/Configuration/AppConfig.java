/*
 * Holds the application's user, license, update, logging, proxy and server-list settings in static
 * fields and persists them through the PropertyConfig load and save cycle. The constructor calls
 * load(), which builds defaults through populateDefaults, reads the file and then calls
 * readFromProperties to copy the values into the fields. After that it derives the activation code
 * from the loaded user name and license key. Most setters change one field and call save(), which
 * runs writeToProperties before the file is written. populateDefaults and writeToProperties also
 * flip the shared PropertyConfig.toggled and TransferWindow.flag values, and parseServerList
 * branches on toggled.
 */
package calypso.Configuration;

import calypso.TransferWindow;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import calypso.Utilities.DbMigrator;

/**
* Class to configure CALYPSO
*/
public class AppConfig
        extends PropertyConfig
{
  // properties
  public static String userName =
      decodeString3("");
  // keys
  private String userNameKey =
      decodeString3("");
  /**
   * The setting fields are static, so every AppConfig instance shares them. activationCode is set
   * only by generateActivationCode, and readFromProperties never assigns it.
   */
  public static String activationCode = decodeString3("");
  public static String hostId = decodeString3("");
  public static String licenseKey = decodeString3("");
  /**
   * Unlike the other keys, which are private instance fields, this one is public and static;
   * licenseKey is stored under it.
   */
  public static String licenseKeyName = decodeString3("");
  /**
   * The default is 16 * 60000 = 960000, and it is stored as decimal text.
   */
  public static long checkInterval = 16 * 60000;
  private String checkIntervalKey =
      decodeString3("");
  public static boolean offlineMode = false;
  private String offlineModeKey =
      decodeString3("");
  /**
   * readFromProperties parses this value in base 16, so the stored text must be hex digits; for
   * example "ff" reads back as 255.
   */
  public static long licenseExpiry = 72057594037971616L;
  private String licenseExpiryKey =
      decodeString3("");
  public static boolean trialMode = false;
  private String trialModeKey =
      decodeString3("");
  /**
   * setProductKey normalizes this value before storing it: blank input is replaced by a default,
   * and anything else is trimmed and upper-cased.
   */
  public static String productKey =
      decodeString3("");
  private String productKeyName =
      decodeString3("");
  public static boolean autoUpdate = true;
  private String autoUpdateKey =
      decodeString3("");
  private String proxyHostKey =
      decodeString3("");
  /**
   * proxyHost and proxyUser reach the properties only through writeToProperties, while their
   * getters read the properties rather than these fields.
   */
  private static String proxyHost = "";
  private String proxyUserKey =
      decodeString3("");
  private static String proxyUser = "";
  private String serverListKey =
      decodeString3("");
  /**
   * Holds a list in the text form produced by Vector.toString() in setServerList; parseServerList
   * turns that text back into vectors.
   */
  private String serverList =
      decodeString3("");
  private String notifyEnabledKey =
      decodeString3("");
  /**
   * The flags are stored as "true" or "false" text and read back with Boolean.valueOf, so a
   * missing value, or anything other than "true" in any letter case, reads as false.
   */
  private static boolean notifyEnabled = true;
  private String betaEnabledKey =
      decodeString3("");
  private static boolean betaEnabled = false;
  private String proxyEnabledKey =
      decodeString3("");
  private static boolean proxyEnabled = false;
  private String logEnabledKey =
      decodeString3("");
  private static boolean logEnabled = false;
  private String debugEnabledKey =
      decodeString3("");
  private static boolean debugEnabled = false;

  /**
  * Creates a new AppConfig object.
  */
  public AppConfig()
  {
    // The key fields are instance initializers that run only after the super constructor returns,
    // so load() must be called here and not in the base class. generateActivationCode comes after
    // load() so that it uses the loaded user name and license key.
    super(decodeString3(""), decodeString3(""));
    load();
    generateActivationCode();
  }

  /**
   * load() calls this before reading the file, so each key missing from the file falls back to the
   * current static value. Every value is written as decimal text, including licenseExpiry.
   */
  protected void populateDefaults(Properties properties)
  {
    boolean temp2 = PropertyConfig.toggled;
    properties.put(userNameKey, userName);
    properties.put(checkIntervalKey, "" + checkInterval);
    properties.put(offlineModeKey, "" + offlineMode);
    properties.put(licenseExpiryKey, "" + licenseExpiry);
    properties.put(licenseKeyName, licenseKey);
    properties.put(trialModeKey, "" + trialMode);
    properties.put(autoUpdateKey, "" + autoUpdate);
    properties.put(notifyEnabledKey, "" + notifyEnabled);
    properties.put(logEnabledKey, "" + logEnabled);
    properties.put(debugEnabledKey, "" + debugEnabled);
    properties.put(betaEnabledKey, "" + betaEnabled);
    properties.put(productKeyName, productKey);
    properties.put(proxyHostKey, proxyHost);
    properties.put(proxyUserKey, proxyUser);
    properties.put(proxyEnabledKey, "" + proxyEnabled);
    properties.put(serverListKey, serverList);
    if (TransferWindow.flag)
    {
      PropertyConfig.toggled = !temp2;
    }
  }

  // load into class attributes
  protected void readFromProperties()
  {
    // If a key has no value, getProperty returns null and Long.parseLong throws. Any exception
    // jumps to the catch, so fields assigned before the failure keep their new values and later
    // fields keep their earlier ones.
    try
    {
      userName = properties.getProperty(userNameKey);
      checkInterval = Long.parseLong(properties.getProperty(checkIntervalKey));
      offlineMode = (Boolean.valueOf(properties.getProperty(offlineModeKey))).
                    booleanValue();
      // The radix 16 means the text must be hexadecimal, not the decimal form that
      // populateDefaults uses.
      licenseExpiry = Long.parseLong(properties.getProperty(licenseExpiryKey),
                                     16);
      licenseKey = properties.getProperty(licenseKeyName);
      trialMode = (Boolean.valueOf(properties.getProperty(trialModeKey))).
                  booleanValue();
      autoUpdate = (Boolean.valueOf(properties.getProperty(autoUpdateKey))).
                   booleanValue();
      notifyEnabled = (Boolean.valueOf(properties.getProperty(notifyEnabledKey))).
                      booleanValue();
      logEnabled = (Boolean.valueOf(properties.getProperty(logEnabledKey))).
                   booleanValue();
      debugEnabled = (Boolean.valueOf(properties.getProperty(debugEnabledKey))).
                     booleanValue();
      betaEnabled = (Boolean.valueOf(properties.getProperty(betaEnabledKey))).
                    booleanValue();
      AppConfig.productKey = properties.getProperty(productKeyName,
              decodeString3(""));
      proxyHost = properties.getProperty(proxyHostKey, "");
      proxyUser = properties.getProperty(proxyUserKey, "");
      proxyEnabled = (Boolean.valueOf(properties.getProperty(proxyEnabledKey))).
                     booleanValue();
      serverList = properties.getProperty(serverListKey,
               decodeString3(""));
    }
    catch (Exception ex)
    {
      // Rewrites the file from the current field values, so the entry that failed to parse is
      // replaced.
      save();
    }
  }

  // write to props in prep of save()
  protected void writeToProperties()
  {
    // If toggled is set, each save flips TransferWindow.flag, which in turn decides whether the
    // next populateDefaults flips toggled.
    boolean temp2 = PropertyConfig.toggled;
    properties.put(userNameKey, userName);
    properties.put(checkIntervalKey, "" + checkInterval);
    properties.put(offlineModeKey, "" + offlineMode);
    // The decimal text of licenseExpiry goes through DbMigrator.longToHex, because
    // readFromProperties parses the stored value in base 16 and the two must agree.
    properties.put(licenseExpiryKey, DbMigrator.longToHex(
            "" + licenseExpiry));
    properties.put(licenseKeyName, licenseKey);
    properties.put(trialModeKey, "" + trialMode);
    properties.put(autoUpdateKey, "" + autoUpdate);
    properties.put(notifyEnabledKey, "" + notifyEnabled);
    properties.put(logEnabledKey, "" + logEnabled);
    properties.put(debugEnabledKey, "" + debugEnabled);
    properties.put(betaEnabledKey, "" + betaEnabled);
    properties.put(productKeyName, AppConfig.productKey);
    properties.put(proxyHostKey, proxyHost);
    properties.put(proxyUserKey, proxyUser);
    properties.put(proxyEnabledKey, "" + proxyEnabled);
    properties.put(serverListKey, serverList);
    if (temp2)
    {
      TransferWindow.flag = !TransferWindow.flag;
    }
  }

  // for debugging
  public String toString()
  {
    // Joins labels with six of the settings, for debug output from save() and similar uses.
    return
            decodeString3("")
            +
            this.userName
            +
            decodeString3("")
            +
            checkInterval
            +
            decodeString3("")
            +
            this.offlineMode
            +
            decodeString3("")
            +
            this.licenseKey
            +
            decodeString3("")
            +
            this.trialMode
            +
            decodeString3("")
            +
            productKey;
  }

  /**
   * Like every setter that calls save(), this changes the shared static field and then rewrites
   * the whole file.
   */
  public void setUserName(String userName)
  {
    this.userName = userName;
    save();
  }

  public String getUserName()
  {
    return this.userName;
  }

  public void setOfflineMode(boolean offlineMode)
  {
    this.offlineMode = offlineMode;
    save();
  }

  public boolean isOfflineMode()
  {
    return this.offlineMode;
  }

  public void setHostId(String hostId)
  {
  }

  /**
   * Recomputes the code from the current user name and license key through DbMigrator.maskAddress,
   * keeps the result in the static field and returns it; callers must call it again after changing
   * either input.
   */
  public String generateActivationCode()
  {
    new DbMigrator();
    activationCode = DbMigrator.maskAddress(this.userName, this.licenseKey);
    return activationCode;
  }

  public void setCheckInterval(long checkInterval)
  {
    this.checkInterval = checkInterval;
    save();
  }

  public long getCheckInterval()
  {
    return this.checkInterval;
  }

  public long getLicenseExpiry()
  {
    return this.licenseExpiry;
  }

  public void setLicenseExpiry(long licenseExpiry)
  {
    this.licenseExpiry = licenseExpiry;
    save();
  }

  public String getLicenseKey()
  {
    return this.licenseKey;
  }

  public void setLicenseKey(String licenseKey)
  {
    this.licenseKey = licenseKey;
    save();
  }

  public boolean isTrialMode()
  {
    return this.trialMode;
  }

  public void setTrialMode(boolean trialMode)
  {
    this.trialMode = trialMode;
    save();
  }

  /**
   * Example: " ab-12 " is stored as "AB-12". Null or all-space input gets the default instead.
   */
  public void setProductKey(String productKey)
  {
    if (productKey == null || productKey.trim().length() == 0)
    {
      AppConfig.productKey =
          decodeString3("");
    }
    else
    {
      AppConfig.productKey = productKey.trim().toUpperCase();
    }
    save();
  }

  public String getProductKey()
  {
    return this.productKey;
  }

  public boolean isAutoUpdate()
  {
    return this.autoUpdate;
  }

  public void setAutoUpdate(boolean autoUpdate)
  {
    this.autoUpdate = autoUpdate;
    save();
  }

  public boolean isNotifyEnabled()
  {
    return this.notifyEnabled;
  }

  public void setNotifyEnabled(boolean notifyEnabled)
  {
    this.notifyEnabled = notifyEnabled;
    save();
  }

  public boolean isLogEnabled()
  {
    return this.logEnabled;
  }

  public void setLogEnabled(boolean logEnabled)
  {
    this.logEnabled = logEnabled;
    save();
  }

  public boolean isDebugEnabled()
  {
    return this.debugEnabled;
  }

  public void setDebugEnabled(boolean debugEnabled)
  {
    this.debugEnabled = debugEnabled;
    save();
  }

  public boolean isBetaEnabled()
  {
    return this.betaEnabled;
  }

  public void setBetaEnabled(boolean betaEnabled)
  {
    this.betaEnabled = betaEnabled;
    save();
  }

  public boolean isProxyEnabled()
  {
    return this.proxyEnabled;
  }

  public void setProxyEnabled(boolean proxyEnabled)
  {
    this.proxyEnabled = proxyEnabled;
    save();
  }

  public String getProxyHost()
  {
    // Reads the properties, not the field, so a value passed to setProxyHost shows up here only
    // after a later save() copies the fields across.
    return properties.getProperty(proxyHostKey, "");
  }

  public void setProxyHost(String proxyHost)
  {
    // A null argument is ignored, and no save happens here.
    if (proxyHost != null)
    {
      this.proxyHost = proxyHost;
    }
  }

  public String getProxyUser()
  {
    return properties.getProperty(proxyUserKey, "");
  }

  public void setProxyUser(String proxyUser)
  {
    if (proxyUser != null)
    {
      this.proxyUser = proxyUser;
    }
  }

  /**
   * Stores the Vector.toString() form, such as "[[a, b, c, d]]", and prints the value before and
   * after. Nothing is saved here, and parseServerList reads the properties, so the new list is
   * seen there only after the next save().
   */
  public void setServerList(Vector val)
  {
    System.out.println(
            decodeString3("")
            +
            val);
    serverList = val.toString();
    System.out.println(
            decodeString3("")
            +
            serverList);
  }

  /**
   * Rebuilds a Vector of four-element Vectors from the stored list text. Each entry with more than
   * three tokens is kept, and the rest are dropped. The result is empty when no entry qualifies.
   */
  public Vector parseServerList()
  {
    boolean temp2 = PropertyConfig.toggled;
    Vector retval = new Vector(0);
    String serverListValue = properties.getProperty(serverListKey,
                                        decodeString3(""));
    // substring(1) drops the leading '[' of the Vector.toString() form; an empty stored value
    // makes it throw StringIndexOutOfBoundsException.
    StringTokenizer tokenizer = new StringTokenizer( (serverListValue).substring(1),
            "");
    // when toggled, the first pass runs before the loop condition is checked
    boolean b = temp2;
    while (b || tokenizer.hasMoreTokens())
    {
      b = false;
      StringTokenizer entryTokenizer = new StringTokenizer(tokenizer.nextToken(), "");
      // Entries with three or fewer tokens are skipped without any error.
      if (entryTokenizer.countTokens() > 3)
      {
        Vector v = new Vector(4);
        int cnt = 0;
        boolean skipCheck = temp2;
        // Normally this takes exactly four tokens, at cnt 0 to 3. When toggled is set, the step at
        // cnt 3 takes one extra token, which fails with NoSuchElementException if the entry has
        // only four.
        while (skipCheck || cnt < 4)
        {
          skipCheck = false;
          if (cnt == 3)
          {
            // The fourth token carries the bracket that closes the entry, so "d]" becomes "d".
            v.add( (entryTokenizer.nextToken()).replace(']', ' ').trim());
            if (temp2)
            {
              v.add(entryTokenizer.nextToken());
            }
          }
          else
          {
              v.add(entryTokenizer.nextToken());
          }
          cnt++;
        }
        retval.add(v);
      }
    }
    return retval;
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString3(String s)
  {
    // The do-while would index c[0] of an empty array, so empty input must return early.
    if (s.length() == 0) return "";
    char c[] = s.toCharArray();
    int len = c.length;
    int cnt = 0;
    do
    {
      int mask;
      // The mask repeats every five characters; for example, index 7 gives 7 % 5 = 2 and uses 53.
      switch (cnt % 5)
      {
        case 0:
          mask = 14;
          break;
        case 1:
          mask = 50;
          break;
        case 2:
          mask = 53;
          break;
        case 3:
          mask = 101;
          break;
        default:
          mask = 55;
      }

      // XOR with the same mask is its own inverse, so running the routine twice returns the input
      // unchanged.
      c[cnt] = (char)(c[cnt] ^ mask);
      cnt++;
    }
    while (cnt < len);
    return new String(c);
  }
}

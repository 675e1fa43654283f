/*
 * Persists three numeric settings, a retry count, a maximum age and a timeout, through the
 * PropertyConfig load and save cycle. The constructor passes the file path and header up and then
 * loads. readFromProperties parses the text back into fields, writeToProperties copies the fields
 * out as decimal text, and each setter saves at once.
 */
package calypso.Configuration;

import calypso.LogEvents.LogListener;

import java.util.Properties;

public class TimeoutConfig extends PropertyConfig
implements LogListener
{
  // properties
  private int retryCount = 1000;
  /**
   * 14 * 24 * 60 * 60 * 1000 = 1,209,600,000.
   */
  private long maxAgeMillis = 14 * 24 * 60 * 60 * 1000L;
  private int timeoutMillis = 20000;

  // property keys
  private String retryCountKey = decodeString2("");
  private String maxAgeKey = decodeString2("");
  private String timeoutKey = decodeString2("");

  public TimeoutConfig()
  {
    // load() is called here because the key fields are initialized only after the super
    // constructor returns.
    super(decodeString2(""),
          decodeString2(""));
    load();
  }

  // fill the given Properties object with default values
  protected void populateDefaults(Properties properties)
  {
    // The defaults are the initial field values, written as decimal text.
    properties.put(retryCountKey, (new Long(retryCount)).toString());
    properties.put(maxAgeKey, (new Long(maxAgeMillis)).toString());
    properties.put(timeoutKey, (new Long(timeoutMillis)).toString());
  }

  // load into class attributes
  protected void readFromProperties()
  {
    // The fields are parsed in order, and a NumberFormatException, including one from a null
    // value, stops at that field so the later ones keep their earlier values. Unlike AppConfig, no
    // save follows a failure.
    try
    {
      retryCount = Integer.parseInt(properties.getProperty(retryCountKey));
      maxAgeMillis = Long.parseLong(properties.getProperty(maxAgeKey));
      timeoutMillis = Integer.parseInt(properties.getProperty(timeoutKey));
    }
    catch (NumberFormatException ex)
    {
    }
  }

  // write to props in prep of save()
  protected void writeToProperties()
  {
    // Mirrors populateDefaults, so save() stores all three current values.
    properties.put(retryCountKey, (new Long(retryCount)).toString());
    properties.put(maxAgeKey, (new Long(maxAgeMillis)).toString());
    properties.put(timeoutKey, (new Long(timeoutMillis)).toString());
  }

  // for debugging
  public String toString()
  {
    return
        decodeString2("") +
        retryCount +
        decodeString2("") +
        maxAgeMillis +
        decodeString2("") +
        timeoutMillis;
  }

  /**
   * Each setter saves right away, so every change rewrites the file.
   */
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
    save();
  }

  public int getRetryCount()
  {
    return this.retryCount;
  }

  public void setMaxAge(long maxAgeMillis)
  {
    this.maxAgeMillis = maxAgeMillis;
    save();
  }

  public long getMaxAge()
  {
    return this.maxAgeMillis;
  }

  public void setTimeout(int timeoutMillis)
  {
    this.timeoutMillis = timeoutMillis;
    save();
  }

  public int getTimeout()
  {
    return this.timeoutMillis;
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString2(String s)
  {
    // Same five-step XOR cycle as the other decoders, with its own masks; empty input returns ""
    // before the do-while can index an empty array.
    if (s.length() == 0) return "";
    char c[] = s.toCharArray();
    int len = c.length;
    int cnt = 0;
    do
    {
      int mask;
      switch (cnt % 5)
      {
        case 0:
          mask = 34;
          break;
        case 1:
          mask = 79;
          break;
        case 2:
          mask = 71;
          break;
        case 3:
          mask = 7;
          break;
        default:
          mask = 5;
      }

      c[cnt] = (char)(c[cnt] ^ mask);
      cnt++;
    }
    while (cnt < len);
    return new String(c);
  }
}

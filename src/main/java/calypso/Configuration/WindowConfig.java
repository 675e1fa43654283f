/*
 * Persists the window size, panel width, zoom level and a user home directory through the
 * PropertyConfig load and save cycle. The constructor loads twice; the setters change one field
 * and save, and setUserHome validates its path first. readFromProperties fills the fields from the
 * file, and writeToProperties copies them back before each store.
 */
package calypso.Configuration;

import java.io.File;
import java.util.Properties;

public class WindowConfig extends PropertyConfig
{
  // properties
  private int panelWidth = 150;
  private String panelWidthKey = decodeString4("");
  private int windowWidth = 800;
  private String windowWidthKey = decodeString4("");
  private int windowHeight = 600;
  private String windowHeightKey = decodeString4("");
  private int zoomLevel = 0;
  private String zoomLevelKey = decodeString4("");
  private int pollInterval = 2 * 60 * 1000;
  private String pollIntervalKey = decodeString4("");
  /**
   * The starting value comes from a system property, which also becomes the default written by
   * populateDefaults.
   */
  private String userHome =
      System.getProperty(decodeString4(""));
  private String userHomeKey = decodeString4("");

  public WindowConfig()
  {
    super(decodeString4(""),
          decodeString4(""));
    // The second load() rebuilds the defaults from the values the first call read and then reads
    // the file again. On first run, the first call has already created the file through save().
    load();
    load();
  }

  // fill the given Properties object with default values
  protected void populateDefaults(Properties properties)
  {
    properties.put(windowWidthKey, (new Integer(windowWidth)).toString());
    properties.put(panelWidthKey, (new Integer(panelWidth)).toString());
    properties.put(windowHeightKey, (new Integer(windowHeight)).toString());
    properties.put(zoomLevelKey, (new Integer(zoomLevel)).toString());
    properties.put(userHomeKey, userHome);
  }

  // load into class attributes
  protected void readFromProperties()
  {
    // userHome is read last, so a parse error in any width, height or zoom value leaves it
    // unchanged.
    try
    {
      panelWidth = Integer.parseInt(properties.getProperty(panelWidthKey));
      windowWidth = Integer.parseInt(properties.getProperty(windowWidthKey));
      windowHeight = Integer.parseInt(properties.getProperty(windowHeightKey));
      zoomLevel = Integer.parseInt(properties.getProperty(zoomLevelKey));
      // The stored path is taken as it is, without the directory and separator checks that
      // setUserHome applies.
      userHome = properties.getProperty(userHomeKey);
    }
    catch (NumberFormatException ex)
    {
    }
  }

  // write to props in prep of save()
  protected void writeToProperties()
  {
    properties.put(panelWidthKey, (new Integer(panelWidth)).toString());
    properties.put(windowWidthKey, (new Integer(windowWidth)).toString());
    properties.put(windowHeightKey, (new Integer(windowHeight)).toString());
    properties.put(zoomLevelKey, (new Integer(zoomLevel)).toString());
    properties.put(userHomeKey, userHome);
  }

  // for debugging
  public String toString()
  {
    return
        decodeString4("") +
        panelWidth +
        decodeString4("") +
        windowWidth +
        decodeString4("") +
        windowHeight +
        decodeString4("") +
        zoomLevel;
  }

  public void setPanelWidth(int panelWidth)
  {
    this.panelWidth = panelWidth;
    save();
  }

  public int getPanelWidth()
  {
    return this.panelWidth;
  }

  public void setWindowWidth(int windowWidth)
  {
    this.windowWidth = windowWidth;
    save();
  }

  public int getWindowWidth()
  {
    return this.windowWidth;
  }

  public void setWindowHeight(int windowHeight)
  {
    this.windowHeight = windowHeight;
    save();
  }

  public int getWindowHeight()
  {
    return this.windowHeight;
  }

  public void setZoomLevel(int zoomLevel)
  {
    this.zoomLevel = zoomLevel;
    save();
  }

  public int getZoomLevel()
  {
    return this.zoomLevel;
  }

  /**
   * Null, blank or non-directory paths are ignored without saving.
   */
  public void setUserHome(String userHome)
  {
    if (userHome == null || userHome.trim().length() <= 0 ||
        !(new File(userHome).isDirectory()))
    {
      return;
    }
    boolean b = PropertyConfig.toggled;
    // Example with "/" as the separator: "/tmp" is stored as "/tmp/", and "/tmp/" is kept
    // unchanged unless toggled is set, in which case it becomes "/tmp//".
    if (userHome.trim().endsWith(File.separator) && !b)
    {
      this.userHome = userHome;
    }
    else
    {
      this.userHome = userHome + File.separator;
    }
    save();
  }

  /**
   * Returns a new File on each call.
   */
  public File getUserHome()
  {
    return new File(userHome);
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString4(String s)
  {
    // Same five-step XOR cycle as the other decoders, with its own masks; the early return keeps
    // the do-while from indexing an empty array.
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
          mask = 7;
          break;
        case 1:
          mask = 80;
          break;
        case 2:
          mask = 19;
          break;
        case 3:
          mask = 40;
          break;
        default:
          mask = 27;
      }

      c[cnt] = (char)(c[cnt] ^ mask);
      cnt++;
    }
    while (cnt < len);
    return new String(c);
  }
}

/*
 * Base class for settings kept in a java.util.Properties file: subclasses supply defaults and copy
 * values between the properties and their fields, and this class does the file I/O. load() builds
 * the defaults, reads the file at filePath and then calls readFromProperties. When the file is
 * missing, it shows an error dialog and calls save() so that the file exists afterwards. save()
 * calls writeToProperties and then stores the whole property set with the header.
 */
package calypso.Configuration;

import calypso.DebugLog;
import calypso.Utilities.DbMigrator;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public abstract class PropertyConfig
{
  private boolean verbose = false;
  private String filePath;
  private String header;
  /**
   * This stays null until load() runs, so subclasses call load() in their constructors before any
   * setter can call save().
   */
  protected Properties properties = null;
  /**
   * loadClass fills this cache the first time the missing-file dialog needs the icon resource.
   */
  static Class resourceClass;
  public static boolean toggled = false;

  protected PropertyConfig(String filePath, String header)
  {
    this.filePath = filePath;
    this.header = header;
  }

  protected abstract void populateDefaults(Properties defaultProperties);
  protected abstract void writeToProperties();
  protected abstract void readFromProperties();

  protected void load()
  {
    boolean firstInvokation = false;
    Properties defaultProperties = new Properties();
    FileInputStream fis = null;

    // The defaults must exist before the Properties is built over them, because subclass readers
    // rely on getProperty falling back to them.
    populateDefaults(defaultProperties);

    properties = new Properties(defaultProperties);
    try
    {
      fis = new FileInputStream(filePath);
      properties.load(fis);
    }
    catch (FileNotFoundException fnf)
    {
      // This makes load() call save() at the end, so the next start finds a file.
      firstInvokation = true;
      fis = null;
      if (DebugLog.isEnabled())
      {
        System.out.println(fnf.toString());
      }
      try
      {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception ex)
      {
      }
      // Only NoClassDefFoundError is caught here; loadClass throws it when the icon's class cannot
      // be found.
      try
      {
        JFrame miniFrame = new JFrame();
        Image image = Toolkit.getDefaultToolkit().createImage(
            ((resourceClass == null) ?
             (resourceClass =
             loadClass(decodeString(""))
             ) : resourceClass).getResource(
             decodeString("")));
        miniFrame.setIconImage(image);
        JOptionPane.showMessageDialog(miniFrame,
                                      decodeString(""),
                                      decodeString(""),
                                      JOptionPane.ERROR_MESSAGE);

        miniFrame.dispose();
      }
      catch (NoClassDefFoundError ncdf)
      {
        System.out.println(decodeString("") + ncdf.getMessage());
      }
    }
    catch (IOException ex)
    {
      if (DebugLog.isEnabled())
      {
        System.out.println(ex.toString());
      }
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException ex1)
        {
        }
        fis = null;
      }
    }

    // This runs even when the file could not be read, in which case every field comes from the
    // defaults.
    readFromProperties();

    if (firstInvokation)
    {
      System.out.println(decodeString("") + DbMigrator.getTimestamp());
      save();
    }
  }

  /**
   * writeToProperties runs first so that the stored table holds the current field values.
   */
  public void save()
  {
    FileOutputStream fos = null;

    writeToProperties();
    if (verbose && DebugLog.isEnabled())
    {
      System.out.println(decodeString("") + header);
      System.out.println(this.toString());
    }

    try
    {
      fos = new FileOutputStream(filePath);
      // store() writes only the table's own entries and leaves out the defaults, which is why
      // writeToProperties puts every field.
      properties.store(fos, header);
    }
    catch (IOException ex)
    {
      if (DebugLog.isEnabled())
      {
        System.out.println(decodeString("") + ex.toString());
      }
    }
    finally
    {
      if (fos != null)
      {
        try
        {
          fos.close();
        }
        catch (IOException ex1)
        {
        }
        fos = null;
      }

    }
  }

  public Properties getProperties()
  {
    return this.properties;
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, which is the error load() catches.
   */
  static Class loadClass(String x)
  {
    try
    {
      return Class.forName(x);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String s)
  {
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
          mask = 41;
          break;
        case 1:
          mask = 15;
          break;
        case 2:
          mask = 9;
          break;
        case 3:
          mask = 43;
          break;
        default:
          mask = 95;
      }

      c[cnt] = (char)(c[cnt] ^ mask);
      cnt++;
    }
    while (cnt < len);
    return new String(c);
  }
}

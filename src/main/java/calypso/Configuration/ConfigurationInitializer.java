package calypso.Configuration;

/** Writes the program's configuration files anew, as loaded with their defaults, after the database moved. */
public class ConfigurationInitializer
{
  public ConfigurationInitializer()
  {
    new AppConfig().save();
    new TimeoutConfig().save();
    new WindowConfig().save();
  }
}

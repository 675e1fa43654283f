package calypso.Network.Dialogs;

/**
 * The numbered message texts of the upgrade classes: the program's one text table, calypso.Messages.
 */
public class Messages
{
    public static String get(int id)
    {
        return calypso.Messages.get(id);
    }

    public static String getMessage(int id)
    {
        return calypso.Messages.getMessage(id);
    }

    public static String getText(int id)
    {
        return calypso.Messages.getText(id);
    }

    public static String lookup(int id)
    {
        return calypso.Messages.lookup(id);
    }

    public static String lookupText(int id)
    {
        return calypso.Messages.lookupText(id);
    }
}

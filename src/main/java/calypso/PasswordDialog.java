package calypso;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//Dialog class holding the password confirmation check
public class PasswordDialog extends JDialog
{
    //Checks that the password is 1 to 15 characters long and matches the
    //verification, clearing the compared characters.
    //Returns true if verified, false otherwise
    public static boolean confirmPassword(
            char[] password,
            char[] verify,
            JPanel panel)
    {
        //Ensure the password is between 1 and 15 characters long
        if (password.length < 1 || password.length > 15)
        {
            JOptionPane.showMessageDialog(panel,
                    Messages.get(301),
                    Messages.get(300),
                    JOptionPane.ERROR_MESSAGE);

            return false;
        }

        //Make sure the passwords match
        if (password.length != verify.length)
        {
            JOptionPane.showMessageDialog(panel,
                    Messages.get(302),
                    Messages.get(300),
                    JOptionPane.ERROR_MESSAGE);

            return false;
        }

        for (int i = 0; i < password.length; i++)
        {
            //If they do not match, overwrite them as well
            if (password[i] != verify[i])
            {
                password[i] = 0x00;
                verify[i] = 0x00;

                JOptionPane.showMessageDialog(panel,
                        Messages.get(302),
                        Messages.get(300),
                        JOptionPane.ERROR_MESSAGE);

                return false;
            }

            //Overwrite these characters as well
            password[i] = 0x00;
            verify[i] = 0x00;
        }

        return true;
    } //end confirmPassword()

}; //end class PasswordDialog

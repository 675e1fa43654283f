/*
 * shows one account's history in a combo box and the details of the chosen entry in a grid of
 * labels. setCaption must run first: it builds an Account from the host, cast to ServerConnection,
 * keeps the name, and lists the first cell of each history row in the selector. onSelectionChanged
 * passes the selected item to showDetails, which maps it to a record key, rebuilds and refreshes
 * the Account for that key and writes its label, name, last update, age and a record description
 * into the labels. errors are caught and printed or dropped, so a failure stops the update part
 * way and leaves the remaining labels as they were.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NetworkDetailPanel extends calypso.BasePanel {
   /**
    * set through setHost and cast to ServerConnection wherever a server call is made, so it must
    * be one
    */
   PanelHost host;
   /**
    * replaced on each showDetails with an Account for the chosen record key; until setCaption runs
    * it is null and showDetails fails inside its try block
    */
   Account details;
   /**
    * the name given to setCaption, reused by showDetails to rebuild the Account
    */
   String networkName;
   /**
    * source of the raw record value that showDetails turns into the description text
    */
   calypso.Network.ServerRequestManager network;
   JPanel formPanel = new JPanel();
   JLabel titleLabel = new JLabel();
   JLabel typeLabel = new JLabel();
   JLabel hostLabel = new JLabel();
   JLabel valueLabel = new JLabel();
   JLabel captionLabel = new JLabel();
   JLabel countLabel = new JLabel();
   JComboBox selector = new JComboBox();
   JLabel descriptionLabel = new JLabel();
   JLabel summaryLabel = new JLabel();
   JLabel promptLabel = new JLabel();
   GridBagLayout formLayout = new GridBagLayout();
   GridLayout outerLayout = new GridLayout();

   /**
    * initUi failures are printed and the constructor still returns normally, leaving the panel
    * partly built
    */
   public NetworkDetailPanel(PanelHost host, calypso.Network.ServerRequestManager network) {
      super(host);
      this.network = network;

      try {
         this.initUi();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * one form panel fills a default GridLayout. inside it a GridBag puts summaryLabel on row 0 and
    * the selector on row 1, both spanning two columns, then the caption/count, host/value,
    * type/title and prompt/description label pairs on rows 2 to 5
    */
   void initUi() throws Exception {
      this.setLayout(this.outerLayout);
      this.setBackground(Color.white);
      this.setMinimumSize(new Dimension(300, 200));
      this.setPreferredSize(new Dimension(300, 200));
      this.formPanel.setBackground(Color.white);
      this.formPanel.setMaximumSize(new Dimension(300, 200));
      this.formPanel.setMinimumSize(new Dimension(300, 200));
      this.formPanel.setPreferredSize(new Dimension(300, 200));
      this.formPanel.setLayout(this.formLayout);
      this.titleLabel.setText(Messages.get(162));
      this.hostLabel.setText(Messages.get(163));
      this.captionLabel.setText(Messages.get(166));
      this.valueLabel.setPreferredSize(new Dimension(100, 100));
      this.valueLabel.setMaximumSize(new Dimension(300, 200));
      // combo box action events go to a listener built with this panel as its target
      this.selector.addActionListener(new ActionTargetListener(this));
      this.summaryLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.summaryLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      this.summaryLabel.setText(decodeText(""));
      this.promptLabel.setText(Messages.get(164));
      this.typeLabel.setMaximumSize(new Dimension(32, 17));
      this.typeLabel.setMinimumSize(new Dimension(32, 17));
      this.typeLabel.setPreferredSize(new Dimension(32, 17));
      this.typeLabel.setText(Messages.get(139));
      this.countLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      this.countLabel.setVerticalTextPosition(SwingConstants.CENTER);
      this.add(this.formPanel, null);
      this.formPanel.add(this.promptLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 8, 62, 0), 32, 0));
      this.formPanel.add(this.titleLabel, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 35, 0, 18), 200, 17));
      this.formPanel.add(this.descriptionLabel, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 37, 40, 18), 425, 17));
      this.formPanel.add(this.typeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 8, 0, 0), 102, 0));
      this.formPanel.add(this.hostLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(24, 8, 0, 0), 68, 0));
      this.formPanel.add(this.valueLabel, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 37, 0, 18), 200, 17));
      this.formPanel.add(this.captionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 0, 1), 102, 0));
      this.formPanel.add(this.countLabel, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 57, 0, 18), 200, 17));
      this.formPanel.add(this.summaryLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 28, 0, 85), 282, 0));
      // weightx 1.0 with horizontal fill lets only the combo take spare width between its wide
      // left and right insets, and the negative internal padding trims it below its preferred size
      this.formPanel.add(this.selector, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 139, 0, 177), -10, -4));
   }

   /**
    * replaces the Account with one for the given name and refills the selector from its history;
    * each history row must be a Vector whose first cell is the value shown. any exception leaves
    * the selector as far as it got, with details and networkName possibly already changed
    */
   public void setCaption(String name) {
      try {
         this.details = new Account((ServerConnection)this.host, name);
         this.networkName = name;
         Vector history = this.details.listHistory();
         DefaultComboBoxModel model = (DefaultComboBoxModel)this.selector.getModel();
         // clearing first keeps entries from piling up across calls; adding the first element
         // again makes it the selected item in DefaultComboBoxModel
         model.removeAllElements();
         int mode = Flags.mode;

         // with the mode flag set, the first entry is taken before the bound check
         for(int index = 0; (index == 0 && mode != 0) || index < history.size(); index++) {
            model.addElement(((Vector)history.get(index)).get(0));
         }
      } catch (Exception e) {
         // failures are ignored
      }

   }

   /**
    * a null date does nothing. the date is matched against the first cell of each history row and
    * that row's second cell becomes the record key, e.g. rows [a, k1] and [b, k2] with date b give
    * k2. with the mode flag set, later matches overwrite earlier ones, so the last match wins
    */
   public void showDetails(String date) {
      int mode = Flags.mode;

      try {
         if(date != null) {
            String recordKey = "";
            Vector history = this.details.listHistory();

            // with the mode flag set, the first entry is checked before the bound check
            // and the search runs on past a match
            for(int index = 0; (index == 0 && mode != 0) || index < history.size(); index++) {
               Vector row = (Vector)history.get(index);
               if(date.equals(row.get(0))) {
                  recordKey = (String)row.get(1);
                  if(mode == 0) {
                     break;
                  }
               }
            }

            // the Account is rebuilt for the key even when no row matched, and refresh must run
            // before any getter below reads from it
            this.details = new Account((ServerConnection)this.host, this.networkName, recordKey);
            this.details.refresh();
            if(recordKey != "") {
               this.titleLabel.setText(this.details.getLabel());
               this.summaryLabel.setText(this.details.getName());
               String updatedText = "";
               updatedText = updatedText + this.details.getLastUpdated().toString();
               this.valueLabel.setText(updatedText);
               // the age in minutes is turned into text by concatenating it onto an empty string
               this.countLabel.setText("" + this.details.getAgeMinutes());
               String recordValue = this.network.fetchRecordValue(recordKey);
               String description = "";
               if(recordValue != "") {
                  try {
                     // the record is loaded from the host by its value; a blank display name falls
                     // back to the display form of the raw value, and a ProtocolException leaves
                     // the description empty while the labels above keep their new text
                     RecordEntry entry = new RecordEntry((ServerConnection)this.host, recordValue);
                     entry.loadRecord();
                     description = entry.getDisplayName();
                     if(description.equals("")) {
                        description = calypso.Utilities.StringUtil.toDisplayName(recordValue);
                     }
                  } catch (ProtocolException e) {
                     // description stays empty
                  }
               }

               // the label is set even when the description is empty, which clears text left from
               // an earlier selection
               this.descriptionLabel.setText(description);
            }
         }
      } catch (Exception e) {
         // any other failure is printed to standard error with the exception text appended
         System.err.println(decodeText("") + e);
      }

   }

   /**
    * values are ignored; this panel is driven by setCaption and the selector instead
    */
   public void setValue(Object value) {
   }

   public void setHost(PanelHost host) {
      this.host = host;
   }

   /**
    * the selected item is cast to String, matching the history cells that setCaption adds; a null
    * selection makes showDetails do nothing
    */
   void onSelectionChanged(ActionEvent e) {
      this.showDetails((String)this.selector.getSelectedItem());
   }

   /**
    * XORs each character with a key chosen by its position modulo 5, so applying it twice returns
    * the input; e.g. the character at index 7 uses the case for 2, key 102
    */
   private static String decodeText(String text) {
      // empty input returns at once, because the do-while would otherwise read index 0 of an empty
      // array
      if (text.length() == 0) return "";
      char[] chars = text.toCharArray();
      int index = 0;

      // XOR each character with a five-value rotating key
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 80;
            break;
         case 1:
            key = 97;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 64;
            break;
         default:
            key = 110;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);

      return new String(chars);
   }
}

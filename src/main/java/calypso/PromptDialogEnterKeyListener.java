/*
 * Submits the given panel through DoubleClickPanel.submit when a pressed key has code VK_ENTER;
 * every other key is ignored.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PromptDialogEnterKeyListener extends KeyAdapter{
private final DoubleClickPanel panel;
	
	PromptDialogEnterKeyListener(final DoubleClickPanel e){
		panel = e;
	}
	public void keyPressed( final KeyEvent e ){
		if( e.getKeyCode()==KeyEvent.VK_ENTER ){
			DoubleClickPanel.submit(panel);
		}
  	} 
}

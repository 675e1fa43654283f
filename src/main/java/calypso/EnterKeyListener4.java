package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener4 extends KeyAdapter{
private final EditablePanelY ep;
	
	EnterKeyListener4(final EditablePanelY e){
		ep = e;
	}
	public void keyPressed( final KeyEvent e ){
		if( e.getKeyCode()==KeyEvent.VK_ENTER ){
			EditablePanelY.submit(ep);
		}
  	} 
}

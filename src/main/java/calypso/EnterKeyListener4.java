package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener4 extends KeyAdapter{
private final DoubleClickPanel ep;
	
	EnterKeyListener4(final DoubleClickPanel e){
		ep = e;
	}
	public void keyPressed( final KeyEvent e ){
		if( e.getKeyCode()==KeyEvent.VK_ENTER ){
			DoubleClickPanel.submit(ep);
		}
  	} 
}

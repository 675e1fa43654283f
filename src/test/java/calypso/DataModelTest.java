package calypso;

import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

import calypso.proxies.SessionItem;

public class DataModelTest {

    private static SessionItem session(String token) {
        SessionItem item = new SessionItem(null);
        item.title = token;
        return item;
    }

    @Test
    public void aClickedColumnSortsTheRowsByItsText() {
        CountListModel model = new CountListModel(null);
        SessionItem b = session("b"), a = session("a"), c = session("c");
        model.items = new Vector();
        model.items.add(b);
        model.items.add(c);
        model.items.add(a);
        model.columnClicked(0);
        assertSame(a, model.getRow(0));
        assertSame(b, model.getRow(1));
        assertSame(c, model.getRow(2));
    }
}

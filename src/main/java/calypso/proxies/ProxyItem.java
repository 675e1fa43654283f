/*
 * Wraps one RecordProxy so a proxy list can hold it as a row, and forwards name, label, kind name,
 * loading and both list calls to it. Subclasses choose the proxy type through the protected
 * constructor.
 */
package calypso.proxies;

import calypso.DbContext;
import calypso.ProtocolException;

import java.nio.ByteBuffer;
import java.util.Vector;

// A record proxy as a row of the proxy lists
public class ProxyItem {

    private RecordProxy proxy;

    public ProxyItem(DbContext context) throws ProtocolException {
        this(new RecordProxy(context));
    }

    public ProxyItem(DbContext context, String id) throws ProtocolException {
        this(new RecordProxy(context, id));
    }

    /**
     * PicProxy, PitProxy, PitrProxy and PittProxy use this constructor to pass in their own
     * RecordProxy subclass.
     */
    protected ProxyItem(RecordProxy proxy) {
        this.proxy = proxy;
    }

    public RecordProxy getProxy() {
        return proxy;
    }

    /**
     * Parses the proxy's decimal id and writes it as 8 big-endian bytes, so "258" gives 00 00 00
     * 00 00 00 01 02; a non-numeric id throws NumberFormatException.
     */
    public byte[] getId() {
        return ByteBuffer.allocate(8).putLong(Long.parseLong(proxy.getId())).array();
    }

    public String getName() {
        return proxy.getName();
    }

    public String getLabel() {
        return proxy.getLabel();
    }

    public String getKindName() {
        return proxy.getKindName();
    }

    public boolean load() throws ProtocolException {
        return proxy.load();
    }

    public Vector listItems() throws ProtocolException {
        return proxy.listItems();
    }

    public Vector listEntries() throws ProtocolException {
        return proxy.listEntries();
    }
}

package calypso.proxies;

import calypso.DbContext;

// A session group as a row of the count list
public class SessionItem extends ProxySession {

    public SessionItem(DbContext context) {
        super(context);
    }

    public SessionItem(DbContext context, int id) {
        super(context, id);
    }
}

package calypso;

/**
 * <p>Title: Calypso: ManagedResource.java</p>
 * <p>Description: A resource that must be opened before and closed after use.</p>
 */
public interface ManagedResource extends OpenCloseHandler {

	/**
	 * Ensure ready for use.
	 * @throws calypso.DatabaseException
	 */
	public void open() throws DatabaseException;

	/**
	 * Finish with use.
	 * @throws calypso.DatabaseException
	 */
	public void close() throws DatabaseException;

}

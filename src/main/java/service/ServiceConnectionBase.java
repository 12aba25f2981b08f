package service;

import android.content.ServiceConnection;

/**
 * <p>Implements the {@link android.content.ServiceConnection} interface</p>
 *
 * <p>This class is to be sub-classed; sub-classes handle the connect and disconnect events.</p>
 */
public abstract class ServiceConnectionBase implements ServiceConnection {
}

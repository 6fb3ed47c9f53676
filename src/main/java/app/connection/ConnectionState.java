/*
 * Defines four connection states, from awaiting open to shut down.
 */
package app.connection;

public enum ConnectionState {

    AwaitOpen,

    AwaitAck,

    Connected,

    ShutDown

}

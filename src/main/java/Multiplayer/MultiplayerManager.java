/*
 * Runs local-WiFi multiplayer for one activity. A dialog picks client or server: the server role
 * opens a TCP game server plus a UDP discovery responder, and both roles broadcast a discovery
 * request whose reply is used to open a socket to the server. Incoming messages are dispatched by
 * flag to ClientMessagesGetter on the client side and ServerMessagesGetter on the server side, and
 * all of them share one message pool. The destroyed flag, read by connection callbacks on other
 * threads, keeps the close and timeout callbacks from returning to the menu after teardown has
 * begun; each init method clears it again.
 */
package Multiplayer;

import Manager.SceneManager;

import CyriLix.SendMyPositionClientMessage;
import CyriLix.StartGameClientMessage;

import BrateRo.AddPlayerServerMessage;
import BrateRo.PositionOfPlayersServerMessage;
import BrateRo.StartGameServerMessage;
import BrateRo.YourIDIsServerMessage;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.DalveBex.tsunamirun.MainActivity;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.andengine.extension.multiplayer.adt.messages.server.ConnectionCloseServerMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.client.connector.SocketConnectionServerConnector;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.SocketServer;
import org.andengine.extension.multiplayer.protocol.server.SocketServerDiscoveryServer;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.extension.multiplayer.protocol.util.IPUtils;
import org.andengine.extension.multiplayer.protocol.util.MessagePool;
import org.andengine.extension.multiplayer.protocol.util.WifiUtils;
import org.andengine.util.debug.Debug;

public class MultiplayerManager
{
    /**
     * Set once by initialize. The sender and getter classes reach the connectors and the pool
     * through it directly, so they fail if initialize has not run.
     */
    static MultiplayerManager INSTANCE;

    /**
     * Client-side link to the server, created by initClient after discovery; null until then.
     */
    ServerConnector<SocketConnection> mServerConnector;
    SocketServer<SocketConnectionClientConnector> mSocketServer;
    /**
     * Overwritten by each accepted client, so it refers only to the most recently connected one.
     */
    SocketConnectionClientConnector mClientConnector;

    SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> mSocketServerDiscoveryClient;
    SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> mSocketServerDiscoveryServer;
    /**
     * Registered with every flag in the constructor, so both roles can obtain and recycle any
     * message type.
     */
    final MessagePool<IMessage> mMessagePool = new MessagePool<IMessage>();

    /**
     * Set by destroy and cleared by each init method. The close and timeout callbacks check it so
     * they return to the menu only while a session is live.
     */
    public boolean destroyed = false;
    /**
     * Last dotted part of this device's address on the client connection, set when that connection
     * starts.
     */
    public static int myLastIP;

    private final MainActivity activity;

    public MultiplayerManager(final MainActivity pActivity)
    {
        initMessagePool();
        this.activity = pActivity;
    }

    private void initMessagePool()
    {
        // Each flag maps to one message class. The flag is how a received message is matched to
        // its class and handler, so both ends must register the same pairs.
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_ADD_PLAYER, AddPlayerServerMessage.class);
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_UPDATE_POSITIONS, PositionOfPlayersServerMessage.class);
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_SEND_POSITION, SendMyPositionClientMessage.class);
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_YOUR_ID_IS, YourIDIsServerMessage.class);
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_START_GAME, StartGameServerMessage.class);
        this.mMessagePool.registerMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_START_GAME, StartGameClientMessage.class);
    }

    /**
     * Only the first call creates the instance; later calls keep the first activity.
     */
    public static void initialize(final MainActivity pActivity)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new MultiplayerManager(pActivity);
        }
    }

    public static MultiplayerManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Server role: the host then runs discovery like any client and connects to whichever server
     * answers.
     */
    public void initServerAndClient()
    {
        // Cleared here as well as in initServer and initServerDiscovery, so a new session's
        // callbacks act again after an earlier destroy.
        destroyed = false;
        this.initServer();

        try
        {
            // Gives the server and discovery-responder threads half a second to start before this
            // device broadcasts its own request. The wait blocks the calling thread, which is the
            // UI thread when this is reached from the dialog.
            Thread.sleep(500);
        }
        catch (final Throwable t)
        {
            Debug.e(t);
        }

        this.initServerDiscovery();
    }

    /**
     * Opens a blocking TCP connection to the discovered server, registers a handler for each
     * server flag and then starts the reading thread. Any failure, including a refused connection,
     * is only logged.
     */
    private void initClient(final String pIPAddress, final int pPort)
    {
        destroyed = false;

        try
        {
            this.mServerConnector = new SocketConnectionServerConnector(new SocketConnection(new Socket(pIPAddress, pPort)), new ServerConnectorListener());


            // Sent by the server's destroy. The client goes back to the menu and tears down its
            // own sockets, unless teardown is already under way.
            this.mServerConnector.registerServerMessage(ConnectionCloseServerMessage.FLAG_MESSAGE_SERVER_CONNECTION_CLOSE, ConnectionCloseServerMessage.class, new IServerMessageHandler<SocketConnection>()
            {
                @Override
                public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException
                {
                    if (!destroyed)
                    {
                        SceneManager.getInstance().loadMenuScene();
                        destroy();
                    }
                }
            });

            this.mServerConnector.registerServerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_ADD_PLAYER, AddPlayerServerMessage.class, new IServerMessageHandler<SocketConnection>()
            {
                @Override
                public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException
                {
                    ClientMessagesGetter.addPlayer();
                }
            });

            // Start notice relayed by the server; ClientMessagesGetter hands it to the scene on
            // the engine's update thread.
            this.mServerConnector.registerServerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_START_GAME, StartGameServerMessage.class, new IServerMessageHandler<SocketConnection>()
            {
                @Override
                public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException
                {
                    ClientMessagesGetter.startGame();
                }
            });

            // Carries parallel arrays of last address parts and positions plus a count, all passed
            // straight to the scene.
            this.mServerConnector.registerServerMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_UPDATE_POSITIONS, PositionOfPlayersServerMessage.class, new IServerMessageHandler<SocketConnection>()
            {
                @Override
                public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException
                {
                    final PositionOfPlayersServerMessage positionOfPlayers = (PositionOfPlayersServerMessage) pServerMessage;
                    ClientMessagesGetter.updateMultiplayers(positionOfPlayers.mLastIPs, positionOfPlayers.mPositions, positionOfPlayers.mCount);
                }
            });

            // Tells this client its player ID, which the scene stores and shows in a toast.
            this.mServerConnector.registerServerMessage(MultiplayerConstants.FLAG_MESSAGE_YOUR_ID_IS, YourIDIsServerMessage.class, new IServerMessageHandler<SocketConnection>()
            {
                @Override
                public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException
                {
                    final YourIDIsServerMessage yourIDIsServerMessage = (YourIDIsServerMessage) pServerMessage;
                    ClientMessagesGetter.yourIDIs(yourIDIsServerMessage.mID);
                }
            });

            // Started only after all handlers are registered, so the first messages read already
            // find a handler for their flag.
            this.mServerConnector.getConnection().start();
        }
        catch (final Throwable t)
        {
            Debug.e(t);
        }
    }


    private void initServer()
    {
        destroyed = false;
        // Accepts game clients on SERVER_PORT. newClientConnector runs once per accepted socket
        // and gives that client its own connector with handlers for the two client flags.
        this.mSocketServer = new SocketServer<SocketConnectionClientConnector>(MultiplayerConstants.SERVER_PORT, new ClientConnectorListener(), new ServerStateListener())
        {
            @Override
            protected SocketConnectionClientConnector newClientConnector(final SocketConnection pSocketConnection) throws IOException
            {
                MultiplayerManager.this.mClientConnector = new SocketConnectionClientConnector(pSocketConnection);

                MultiplayerManager.this.mClientConnector.registerClientMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_SEND_POSITION, SendMyPositionClientMessage.class, new IClientMessageHandler<SocketConnection>()
                {
                    @Override
                    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException
                    {
                        final SendMyPositionClientMessage recievedPositionMessage = (SendMyPositionClientMessage) pClientMessage;
                        // The sender is identified by its socket's remote address, which is the
                        // key PlayersManager uses.
                        ServerMessagesGetter.getPosition(pClientConnector, recievedPositionMessage);
                    }
                });

                // A client's start request is relayed to every client by ServerMessagesGetter.
                MultiplayerManager.this.mClientConnector.registerClientMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_START_GAME, StartGameClientMessage.class, new IClientMessageHandler<SocketConnection>()
                {
                    @Override
                    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException
                    {
                        ServerMessagesGetter.getStartGame();
                    }
                });

                return MultiplayerManager.this.mClientConnector;
            }
        };
        this.mSocketServer.start();

        try
        {
            // Read once here, so discovery replies keep this address even if the WiFi address
            // changes later.
            final byte[] wifiIPv4Address = WifiUtils.getWifiIPv4AddressRaw(this.activity);

            // Answers discovery broadcasts on DISCOVERY_PORT with this device's WiFi address and
            // SERVER_PORT, which the client side then connects to.
            this.mSocketServerDiscoveryServer = new SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData>(MultiplayerConstants.DISCOVERY_PORT, new SocketServerDiscoveryServerListener())
            {
                @Override
                protected IDiscoveryData.DefaultDiscoveryData onCreateDiscoveryResponse()
                {
                    return new IDiscoveryData.DefaultDiscoveryData(wifiIPv4Address, MultiplayerConstants.SERVER_PORT);
                }
            };
            this.mSocketServerDiscoveryServer.start();
        }
        catch (final Throwable pThrowable)
        {
            Debug.e(pThrowable);
        }
    }

    private void initServerDiscovery()
    {
        destroyed = false;
        try
        {
            // Broadcasts a discovery request to the WiFi broadcast address on DISCOVERY_PORT from
            // LOCAL_PORT. The listener below receives a reply, a timeout or an error.
            this.mSocketServerDiscoveryClient = new SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData>(WifiUtils.getBroadcastIPAddressRaw(this.activity), MultiplayerConstants.DISCOVERY_PORT, MultiplayerConstants.LOCAL_PORT, IDiscoveryData.DefaultDiscoveryData.class, new SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener<IDiscoveryData.DefaultDiscoveryData>()
            {
                @Override
                public void onDiscovery(final SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, final IDiscoveryData.DefaultDiscoveryData pDiscoveryData)
                {
                    try
                    {
                        // The raw address bytes from the reply are turned into a dotted string for
                        // the Socket constructor. An address of the wrong length raises
                        // UnknownHostException, which is only logged, and no connection is made.
                        final String ipAddressAsString = IPUtils.ipAddressToString(pDiscoveryData.getServerIP());
                        Debug.d("DiscoveryClient: Server discovered at: " + ipAddressAsString + ":" + pDiscoveryData.getServerPort());

                        /* Connect to the server *************************************************************** */
                        initClient(ipAddressAsString, pDiscoveryData.getServerPort());
                    }
                    catch (final UnknownHostException pUnknownHostException)
                    {
                        Debug.d("DiscoveryClient: IPException: " + pUnknownHostException);
                    }

                }

                @Override
                public void onTimeout(final SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, final SocketTimeoutException pSocketTimeoutException)
                {
                    Debug.e(pSocketTimeoutException);
                    Debug.d("DiscoveryClient: Timeout: " + pSocketTimeoutException);
                    // A timeout means no server answered, so the player is sent back to the menu
                    // and everything is torn down.
                    if (!destroyed)
                    {
                        SceneManager.getInstance().loadMenuScene();
                        destroy();
                    }
                }

                @Override
                public void onException(final SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, final Throwable pThrowable)
                {
                    Debug.e(pThrowable);
                    // Other discovery errors are only logged and leave the scene as it is.
                    Debug.d("DiscoveryClient: Exception: " + pThrowable);
                }
            });
            this.mSocketServerDiscoveryClient.discoverAsync();
        }
        catch (final Throwable t)
        {
            Debug.e(t);
        }
    }

    public void destroy()
    {
        // Set first, so close and timeout callbacks fired while the sockets shut down see it and
        // skip a second menu load.
        destroyed = true;
        // Only the slot count is reset. playerMap and the arrays keep their data, and later
        // addPlayer calls refill from slot 0.
        PlayersManager.mCount = 0;

        // Teardown runs on its own thread, since socket writes are not allowed on the UI thread,
        // so the sockets close after this method returns.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Each part is checked for null because only the roles actually started have
                // objects. The server first broadcasts a close message so connected clients leave
                // before it terminates.
                if (mSocketServer != null)
                {
                    try
                    {
                        mSocketServer.sendBroadcastServerMessage(new ConnectionCloseServerMessage());
                    }
                    catch (final IOException e)
                    {
                        Debug.e(e);
                    }
                    // Runs after the broadcast on the same thread, so the close message is written
                    // before the server stops.
                    mSocketServer.terminate();
                }
                if (mSocketServerDiscoveryServer != null)
                {
                    mSocketServerDiscoveryServer.terminate();
                }
                if (mServerConnector != null)
                {
                    mServerConnector.terminate();
                }
                if (mSocketServerDiscoveryClient != null)
                {
                    mSocketServerDiscoveryClient.terminate();
                }
            }
        }).start();
    }

    public void createDialog()
    {
        Debug.d("" + this.activity);
        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The dialog cannot be cancelled, so it stays until one role is chosen. The Client
                // button only starts discovery, while Server also starts the server.
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("Multiplayer beta").setMessage("Only one player chooses server, the rest choose client. All devices need to be on the same WiFi!").setCancelable(false).setPositiveButton("Client", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface pDialog, final int pWhich)
                    {
                        initServerDiscovery();
                        FlurryAgent.logEvent("Multiplayer connect as client");
                    }
                }).setNegativeButton("Server", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface pDialog, final int pWhich)
                    {
                        Debug.d("You can add sprites and move them, by dragging them.");
                        initServerAndClient();
                        FlurryAgent.logEvent("Multiplayer connect as server");
                    }
                }).create().show();
            }
        });
    }

    /**
     * True once initClient has created a connector. destroy does not clear the field, so it stays
     * true after teardown.
     */
    public boolean isConnectedAsClient()
    {
        return mServerConnector != null;
    }

    private class ClientConnectorListener implements SocketConnectionClientConnector.ISocketConnectionClientConnectorListener
    {
        @Override
        public void onStarted(final ClientConnector<SocketConnection> pConnector)
        {
            // Each accepted client gets a slot in PlayersManager keyed by its remote address, the
            // same key getPosition uses later.
            PlayersManager.addPlayer(pConnector.getConnection().getSocket().getInetAddress().getHostAddress());
            activity.toast("Server: Client connected: " + pConnector.getConnection().getSocket().getInetAddress().getHostAddress());
        }

        @Override
        public void onTerminated(final ClientConnector<SocketConnection> pConnector)
        {
            Debug.d("Server: Client disconnected: " + pConnector.getConnection().getSocket().getInetAddress().getHostAddress());
        }
    }

    private class ServerConnectorListener implements SocketConnectionServerConnector.ISocketConnectionServerConnectorListener
    {
        @Override
        public void onStarted(final ServerConnector<SocketConnection> pConnector)
        {
            Debug.d("Client: Connected to server.");
            // The local end of this connection, which is the address the server sees for this
            // client.
            final String myIP = pConnector.getConnection().getSocket().getLocalAddress().getHostAddress();
            // Takes the text after the last dot. An address with no dot is parsed whole, and a
            // non-numeric result throws NumberFormatException inside this callback.
            myLastIP = Integer.parseInt(myIP.substring(myIP.lastIndexOf(".") + 1, myIP.length()));
        }

        @Override
        public void onTerminated(final ServerConnector<SocketConnection> pConnector)
        {
            Debug.d("Client: Disconnected from Server...");
        }
    }

    private class ServerStateListener implements SocketServer.ISocketServerListener<SocketConnectionClientConnector>
    {
        @Override
        public void onStarted(final SocketServer<SocketConnectionClientConnector> pSocketServer)
        {
            Debug.d("Server: Started.");
        }

        @Override
        public void onTerminated(final SocketServer<SocketConnectionClientConnector> pSocketServer)
        {
            Debug.d("Server: Terminated.");
        }

        @Override
        public void onException(final SocketServer<SocketConnectionClientConnector> pSocketServer, final Throwable pThrowable)
        {
            Debug.e(pThrowable);
            Debug.d("Server: Exception: " + pThrowable);
        }
    }

    public class SocketServerDiscoveryServerListener implements SocketServerDiscoveryServer.ISocketServerDiscoveryServerListener<IDiscoveryData.DefaultDiscoveryData>
    {
        @Override
        public void onStarted(final SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryServer)
        {
            Debug.d("DiscoveryServer: Started.");
        }

        @Override
        public void onTerminated(final SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryServer)
        {
            Debug.d("DiscoveryServer: Terminated.");
        }

        @Override
        public void onException(final SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryServer, final Throwable pThrowable)
        {
            Debug.e(pThrowable);
            Debug.d("DiscoveryServer: Exception: " + pThrowable);
        }

        @Override
        public void onDiscovered(final SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryServer, final InetAddress pInetAddress, final int pPort)
        {
            Debug.d("DiscoveryServer: Discovered by: " + pInetAddress.getHostAddress() + ":" + pPort);
        }
    }
}

package stubs;

import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

/**
 * Part of the stand-ins for the device servers (see README): binding their sockets on 127.0.0.1.
 */
class Loopback
{
	/** A stand-in that got its exit command may still hold the port for a moment. */
	static void bind(ZMQ.Socket socket, String port) throws InterruptedException
	{
		for (int tries = 1; ; tries++)
		{
			try
			{
				socket.bind("tcp://127.0.0.1:" + port);
				return;
			}
			catch (ZMQException e)
			{
				if (tries == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}
}

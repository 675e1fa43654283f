package calypso.Network;

import calypso.Network.Protocol.BasePacket;

import java.util.concurrent.LinkedBlockingQueue;

/** The packets received from units (through the UdpListener) that wait for the ServerRequestManager. */
public class PacketQueue extends LinkedBlockingQueue<BasePacket> {
}

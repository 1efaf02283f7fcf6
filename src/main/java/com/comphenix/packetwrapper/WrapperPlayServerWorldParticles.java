/*
 * Builds one ProtocolLib world-particles packet and sends it to a player. The constructor creates
 * the container and fills its fields with default values, so a packet whose setters were never
 * called still carries values. Each setter then overwrites one field, chosen by its type and its
 * index within that type. sendPacket passes the same container on, so it can be sent again after
 * further changes.
 */
package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.Particle;

import org.bukkit.entity.Player;

/**
 * The 1.12 world particles packet: count particles of one type at x, y, z, spread by the offsets.
 */
public class WrapperPlayServerWorldParticles
{
	private PacketContainer handle;

	public WrapperPlayServerWorldParticles()
	{
		handle = new PacketContainer(PacketType.Play.Server.WORLD_PARTICLES);
		handle.getModifier().writeDefaults();
	}

	public void setParticleType(Particle value)
	{
		handle.getParticles().write(0, value);
	}

	public void setX(float value)
	{
		handle.getFloat().write(0, value);
	}

	public void setY(float value)
	{
		handle.getFloat().write(1, value);
	}

	public void setZ(float value)
	{
		handle.getFloat().write(2, value);
	}

	public void setOffsetX(float value)
	{
		handle.getFloat().write(3, value);
	}

	public void setOffsetY(float value)
	{
		handle.getFloat().write(4, value);
	}

	public void setOffsetZ(float value)
	{
		handle.getFloat().write(5, value);
	}

	public void setNumberOfParticles(int value)
	{
		handle.getIntegers().write(0, value);
	}

	public void sendPacket(Player receiver)
	{
		ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, handle);
	}
}

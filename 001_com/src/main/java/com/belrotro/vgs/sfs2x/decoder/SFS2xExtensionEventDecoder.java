/*
 * Reads the command name and the parameter object out of a SmartFox BaseEvent's argument map and
 * hands them to every registered game decoder. decode is a one-event view over v2Decode. The
 * decoder list is stored as passed, not copied, so later changes the owner makes to it change
 * which decoders are asked.
 */
package com.belrotro.vgs.sfs2x.decoder;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;

import java.util.ArrayList;
import java.util.List;

import sfs2x.client.core.BaseEvent;

/**
 * Decodes SmartFox extension responses. Every game event decoder is asked in turn with the
 * command and its parameters; the events of all of them are returned in decoder order. A decoder
 * returns null for a command that is not its own, so the events of another game reach no state
 * that handles them.
 */
public class SFS2xExtensionEventDecoder implements ServerEventDecoder {

	/**
	 * Decodes the extension responses of one game, or those common to all games.
	 */
	public interface SFS2xExtensionGameEventDecoder {

		/**
		 * Returns one event, or null when the command belongs to another decoder.
		 */
		ServerEvent process(String message, ISFSObject params);

		/**
		 * Returns the events for the command, or null when the command is not this decoder's;
		 * v2Decode skips a null, and an empty list adds nothing.
		 */
		List<ServerEvent> v2Process(String message, ISFSObject params);
	}

	private final List<SFS2xExtensionGameEventDecoder> decoders;

	public SFS2xExtensionEventDecoder(List<SFS2xExtensionGameEventDecoder> decoders) {
		this.decoders = decoders;
	}

	@Override
	public Class getEventClass() {
		// Names BaseEvent as the accepted class; both decode methods cast their argument to it.
		return BaseEvent.class;
	}

	/**
	 * Returns the first decoded event, or null when no decoder knows the command.
	 */
	@Override
	public ServerEvent decode(Object event) {
		List<ServerEvent> out = v2Decode(event);
		return out.isEmpty() ? null : out.get(0);
	}

	@Override
	public List<ServerEvent> v2Decode(Object event) {
		// The cast is unchecked, so any other object throws ClassCastException. The "cmd" and
		// "params" entries are where SmartFox puts an extension response's command and data.
		BaseEvent bev = (BaseEvent) event;
		String cmd = (String) bev.getArguments().get("cmd");
		ISFSObject params = (ISFSObject) bev.getArguments().get("params");
		List<ServerEvent> out = new ArrayList<ServerEvent>();
		for (SFS2xExtensionGameEventDecoder decoder : decoders) {
			// Every decoder is asked even after one has answered, so two decoders that both claim
			// a command each add their events.
			List<ServerEvent> events = decoder.v2Process(cmd, params);
			if (events != null) {
				out.addAll(events);
			}
		}
		return out;
	}
}

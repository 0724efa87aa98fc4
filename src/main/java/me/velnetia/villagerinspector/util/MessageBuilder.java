package me.velnetia.villagerinspector.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <h1>MessageBuilder</h1>
 * Builds a message out of several parts, each with its own text color.
 * Parts added without a color use {@link Colors#DEFAULT_TEXT}.
 */
public class MessageBuilder {
    /**
     * color uses the same 0xAARRGGBB ints as Colors.
     */
    public record MessagePart(String msg, int color) {}

    private final List<MessagePart> message;

    public MessageBuilder() {
        // Parts keep the order they were added, and getParts yields them in that order.
        this.message = new LinkedList<>();
    }

    /**
     * Uses Colors.DEFAULT_TEXT as the color.
     */
    public MessageBuilder add(String msg) {
        this.message.add(new MessagePart(msg, Colors.DEFAULT_TEXT));
        return this;
    }

    public MessageBuilder add(String msg, int color) {
        this.message.add(new MessagePart(msg, color));
        return this;
    }

    public Iterator<MessagePart> getParts() {
        return message.iterator();
    }
}

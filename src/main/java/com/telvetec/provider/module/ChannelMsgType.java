package com.telvetec.provider.module;

/**
 * The kind of a channel's latest message.
 */
public enum ChannelMsgType {
    Other, Gif, Image, Mask, Video, Poll, Music, File, Text
}

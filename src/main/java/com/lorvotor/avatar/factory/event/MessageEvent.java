/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lorvotor.avatar.factory.event;

public class MessageEvent {
}

package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * A chat contact as the chat screens keep it.
 */
public class EaseUser {
}

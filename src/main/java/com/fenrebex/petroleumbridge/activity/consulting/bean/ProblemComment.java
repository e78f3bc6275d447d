package com.fenrebex.petroleumbridge.activity.consulting.bean;

/**
 * A row of a question's "commentinfo" list; no request of the app asks for one, so it carries no
 * fields.
 */
public class ProblemComment {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package me.valtemex.banplus.command2;

public final class Placeholder {}

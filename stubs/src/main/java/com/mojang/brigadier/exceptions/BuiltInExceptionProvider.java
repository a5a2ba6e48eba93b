// Stand-in for Brigadier's com.mojang.brigadier.exceptions.BuiltInExceptionProvider (the standard parse errors).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Each call here builds a new exception type, while Brigadier returns one shared instance per
 * kind, so identity checks of getType() against these methods never match. This stub is also a
 * class, not an interface, and it lacks the long, float and double errors.
 */
public class BuiltInExceptionProvider {
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return new SimpleCommandExceptionType(new LiteralMessage("Unknown command")); }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command")); }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data")); }
    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return new SimpleCommandExceptionType(new LiteralMessage("Expected quote to start a string")); }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string")); }
    public SimpleCommandExceptionType readerExpectedBool() { return new SimpleCommandExceptionType(new LiteralMessage("Expected bool")); }
    public SimpleCommandExceptionType readerExpectedInt() { return new SimpleCommandExceptionType(new LiteralMessage("Expected integer")); }
    public SimpleCommandExceptionType readerExpectedDouble() { return new SimpleCommandExceptionType(new LiteralMessage("Expected double")); }
    public DynamicCommandExceptionType readerInvalidEscape() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid escape sequence '\\" + v + "' in quoted string")); }
    public DynamicCommandExceptionType readerInvalidBool() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid bool, expected true or false but found '" + v + "'")); }
    public DynamicCommandExceptionType readerInvalidInt() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid integer '" + v + "'")); }
    public DynamicCommandExceptionType readerInvalidDouble() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid double '" + v + "'")); }
    public DynamicCommandExceptionType readerExpectedSymbol() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Expected '" + v + "'")); }
    public DynamicCommandExceptionType literalIncorrect() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Expected literal " + v)); }
    public DynamicCommandExceptionType dispatcherParseException() { return new DynamicCommandExceptionType(v -> new LiteralMessage("Could not parse command: " + v)); }
    public Dynamic2CommandExceptionType integerTooLow() { return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Integer must not be less than " + b + ", found " + a)); }
    public Dynamic2CommandExceptionType integerTooHigh() { return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Integer must not be more than " + b + ", found " + a)); }
}

/*
 * Evaluates a chat expression in one pass. eval builds a Parser, which reads one expression and
 * computes values as it goes; eval then requires only whitespace after it. Names and calls go to
 * the lookup contexts in list order, where a null answer passes the question to the next context.
 * When no context answers, an IllegalArgumentException is thrown. The player travels with every
 * lookup so answers can differ per player.
 */
package net.talrivel.genshincraft.script;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/**
 * Evaluates the expression inside a chat `${...}`. An expression is a literal (a number, a string
 * in single or double quotes, true or false), a variable name, or a function call whose arguments
 * are expressions, e.g. max(health, 10). Names are resolved through the lookup lists, which are
 * kept by reference, so contexts added later are seen.
 */
public class Environment {
    private final List<VariableLookupContext> variables;
    private final List<FunctionLookupContext> functions;

    public Environment(List<VariableLookupContext> variables, List<FunctionLookupContext> functions) {
        this.variables = variables;
        this.functions = functions;
    }

    /**
     * Throws IllegalArgumentException for a malformed expression or an unknown name.
     */
    public Object eval(String expression, ServerPlayer player) {
        var parser = new Parser(expression, player);
        // A malformed number throws NumberFormatException, a subclass of IllegalArgumentException,
        // so the documented exception type still holds.
        var value = parser.expression();
        parser.skipSpaces();
        // Without this check, "max(1,2) x" would return 2 and drop the rest. Here it fails on the
        // 'x'.
        if (parser.pos < expression.length())
            throw new IllegalArgumentException("Unexpected '" + expression.charAt(parser.pos) + "' at " + parser.pos);
        return value;
    }

    /**
     * Null means "not here", so the search moves on, and a variable can never evaluate to null.
     */
    private Object variable(String name, ServerPlayer player) {
        for (var context : variables) {
            var value = context.lookup(name, player);
            if (value != null) return value;
        }
        throw new IllegalArgumentException("Unknown variable " + name);
    }

    private Object call(String name, List<Object> args, ServerPlayer player) {
        for (var context : functions) {
            // The same argument list, already evaluated, is offered to each context in turn.
            var value = context.call(name, args, player);
            if (value != null) return value;
        }
        throw new IllegalArgumentException("Unknown function " + name);
    }

    /**
     * Recursive descent over the text; values are computed while parsing.
     */
    private class Parser {
        private final String text;
        private final ServerPlayer player;
        private int pos;

        private Parser(String text, ServerPlayer player) {
            this.text = text;
            this.player = player;
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        private Object expression() {
            skipSpaces();
            if (pos >= text.length()) throw new IllegalArgumentException("Expression expected at " + pos);
            char ch = text.charAt(pos);
            if (ch == '"' || ch == '\'') return string(ch);
            // A leading '-' always goes to number(), so "-x" fails there on the literal "-" rather
            // than negating a variable.
            if (Character.isDigit(ch) || ch == '.' || ch == '-') return number();
            if (Character.isJavaIdentifierStart(ch)) return name();
            throw new IllegalArgumentException("Unexpected '" + ch + "' at " + pos);
        }

        /**
         * A backslash takes the next character as it is.
         */
        private String string(char quote) {
            var sb = new StringBuilder();
            // This skips the opening quote. Only the same quote kind ends the string, so "it's" in
            // double quotes yields it's.
            pos++;
            while (pos < text.length()) {
                char ch = text.charAt(pos++);
                if (ch == quote) return sb.toString();
                // A backslash as the last character is kept literally, and the loop then ends with
                // "Unclosed string".
                if (ch == '\\' && pos < text.length()) ch = text.charAt(pos++);
                sb.append(ch);
            }
            throw new IllegalArgumentException("Unclosed string");
        }

        /**
         * Whole numbers become Integer (Long when too large), others Double.
         */
        private Number number() {
            int start = pos;
            if (text.charAt(pos) == '-') pos++;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            var literal = text.substring(start, pos);
            if (literal.contains(".")) return Double.parseDouble(literal);
            long value = Long.parseLong(literal);
            // For example, "42" parses to 42L, which survives the int cast, so an Integer comes
            // back; "3000000000" does not survive it and stays a Long. The casts to Number keep
            // the conditional from widening both branches to long.
            return value == (int) value ? (Number) (int) value : (Number) value;
        }

        private Object name() {
            int start = pos;
            while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) pos++;
            var name = text.substring(start, pos);
            // A space may come before '(', so "max (1, 2)" is still a call.
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                List<Object> args = new ArrayList<>();
                skipSpaces();
                // An immediate ')' means zero arguments. Checking it first keeps expression() from
                // being asked to parse ')'.
                if (pos < text.length() && text.charAt(pos) == ')') {
                    pos++;
                    return call(name, args, player);
                }
                while (true) {
                    args.add(expression());
                    skipSpaces();
                    if (pos >= text.length()) throw new IllegalArgumentException("Unclosed call of " + name);
                    // After each argument only ',' or ')' is accepted. In "f(1,)" the next
                    // expression() fails on the ')'.
                    char ch = text.charAt(pos++);
                    if (ch == ')') return call(name, args, player);
                    if (ch != ',') throw new IllegalArgumentException("Unexpected '" + ch + "' in call of " + name);
                }
            }
            // true and false are matched only when no '(' followed, and before any lookup, so no
            // context can supply variables with those names.
            return switch (name) {
                case "true" -> true;
                case "false" -> false;
                default -> variable(name, player);
            };
        }
    }
}

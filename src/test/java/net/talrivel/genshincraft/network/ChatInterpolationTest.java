/*
 * Checks how `${...}` parts of a chat message are filled in, using a shared host server. The chat
 * helper runs the server's submitted-chat decorator for the player on the server thread and
 * returns the decorated component. The string overload wraps the text as a literal and flattens
 * the result. The tests cover variables, function calls, literals and nesting, and parts that fail
 * to evaluate and stay as typed.
 */
package net.talrivel.genshincraft.network;

import host.Server;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.CommonHooks;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * `${...}` in a player's chat message, evaluated as the server's chat decorator passes the
 * message to the mod.
 */
class ChatInterpolationTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private static Component chat(Component message) {
        return server.call(() -> CommonHooks.getServerChatSubmittedDecorator().decorate(server.player(), message));
    }

    private static String chat(String message) {
        return chat(Component.literal(message)).getString();
    }

    @Test
    void variablesAndFunctionsAreFilledIn() {
        var player = server.player();
        var message = Component.literal("hp ${health}/${ max_health }, ${upper(name)}").withStyle(ChatFormatting.GOLD).append("!");
        var decorated = chat(message);
        // The appended part stays once, after the filled-in text.
        assertEquals("hp " + player.getHealth() + "/" + player.getMaxHealth() + ", PLAYER!", decorated.getString());
        assertEquals(message.getStyle(), decorated.getStyle());
    }

    @Test
    void literalsAndNestedCalls() {
        // In the message the literal is 'a\'b', whose escaped quote gives a'b. round(2.5) gives 3.
        // max(2, 5) is 5 and div(5, 2) is 2.5, so add gives 7.5, which shows div is not integer
        // division.
        assertEquals("a'b 3 true 7.5", chat("${concat('a\\'b')} ${round(2.5)} ${true} ${add(max(2, 5), div(5, 2))}"));
        assertEquals("at " + server.player().getBlockX() + " " + server.player().getBlockY(), chat("at ${x} ${y}"));
    }

    @Test
    void whatDoesNotEvaluateIsLeftAsTyped() {
        // An unknown name, an unknown function, a wrong argument count, an unclosed call, two
        // values, an unclosed string and an empty expression each fail and are kept as typed.
        String text = "${nope} ${nope()} ${div(1)} ${max(1,} ${1 2} ${'open} ${} $${x}";
        // Only the innermost ${x} of $${x} is an expression.
        assertEquals(text.replace("$${x}", "$" + server.player().getBlockX()), chat(text));
    }
}

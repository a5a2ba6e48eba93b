// Stand-in for Brigadier's com.mojang.brigadier.Message (text of an error or tooltip).
package com.mojang.brigadier;

public interface Message {
    String getString();
}

// Stand-in for Brigadier: literal and one-word argument nodes.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>(null, true);

    public void register(Node<S> command) { root.then(command); }

    public int execute(String line, S source) {
        Node<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        for (String word : line.split(" ")) {
            // Unlike Brigadier, argument nodes take any one word unparsed, the first fitting child
            // wins, and failures throw IllegalArgumentException rather than
            // CommandSyntaxException.
            node = node.children.stream().filter(child -> (!child.literal || child.name.equals(word)) && child.requirement.test(source)).findFirst().orElse(new Node<>(word, true));
            if (!node.literal) arguments.put(node.name, word);
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        return node.command.applyAsInt(new Context<>(source, arguments));
    }

    public static class Node<S> {
        final String name;
        final boolean literal;
        final List<Node<S>> children = new ArrayList<>();
        Predicate<S> requirement = source -> true;
        ToIntFunction<Context<S>> command;

        public Node(String name, boolean literal) { this.name = name; this.literal = literal; }
        public Node<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
        public Node<S> then(Node<S> child) { children.add(child); return this; }
        public Node<S> executes(ToIntFunction<Context<S>> command) { this.command = command; return this; }
    }

    public record Context<S>(S getSource, Map<String, String> arguments) { }
}

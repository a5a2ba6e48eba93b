// Stand-in for the ExParticle library's net.talrivel.exparticle.util.ClassExpression: a small interpreter
// for "a=expr;(b,c)=(expr,expr)" over ParticleStruct fields, local names, PI/E and one-argument Math functions.
package net.talrivel.exparticle.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.talrivel.exparticle.api.CustomEvaluator;

public final class ClassExpression implements CustomEvaluator {
    private final String source;

    private ClassExpression(String source) {
        this.source = source;
    }

    public static ClassExpression parse(String source) {
        return new ClassExpression(source);
    }

    public String getSource() {
        return source;
    }

    @Override
    public double evaluate(ParticleStruct struct) {
        return new Run(source.replace(" ", ""), struct).program();
    }

    private static final class Run {
        private final String s;
        private final ParticleStruct struct;
        private final Map<String, Double> locals = new HashMap<>();
        private int p;

        Run(String s, ParticleStruct struct) {
            this.s = s;
            this.struct = struct;
        }

        double program() {
            double last = 0;
            while (p < s.length()) {
                last = statement();
                if (p < s.length()) expect(';');
            }
            return last;
        }

        double statement() {
            int start = p;
            List<String> names = new ArrayList<>();
            if (eat('(')) {
                do names.add(name()); while (eat(','));
                if (!eat(')') || !eat('=')) {
                    p = start;
                    return expr();
                }
                expect('(');
                List<Double> values = new ArrayList<>();
                do values.add(expr()); while (eat(','));
                expect(')');
                for (int i = 0; i < names.size(); i++) set(names.get(i), values.get(i));
                return values.getLast();
            }
            String name = name();
            if (!name.isEmpty() && eat('=')) {
                double v = expr();
                set(name, v);
                return v;
            }
            p = start;
            return expr();
        }

        double expr() {
            double v = term();
            while (true) {
                if (eat('+')) v += term();
                else if (eat('-')) v -= term();
                else return v;
            }
        }

        double term() {
            double v = unary();
            while (true) {
                if (eat('*')) v *= unary();
                else if (eat('/')) v /= unary();
                else if (eat('%')) v %= unary();
                else return v;
            }
        }

        double unary() {
            if (eat('-')) return -unary();
            if (eat('+')) return unary();
            double v = atom();
            return eat('^') ? Math.pow(v, unary()) : v;
        }

        double atom() {
            if (eat('(')) {
                double v = expr();
                expect(')');
                return v;
            }
            int start = p;
            while (p < s.length() && (Character.isDigit(s.charAt(p)) || s.charAt(p) == '.')) p++;
            if (p > start) return Double.parseDouble(s.substring(start, p));
            String name = name();
            if (name.isEmpty()) throw new IllegalArgumentException("Bad expression at " + p + ": " + s);
            if (eat('(')) {
                double arg = expr();
                expect(')');
                try {
                    return (double) Math.class.getMethod(name, double.class).invoke(null, arg);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown function " + name, e);
                }
            }
            return get(name);
        }

        String name() {
            int start = p;
            while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || s.charAt(p) == '_')) p++;
            return s.substring(start, p);
        }

        boolean eat(char c) {
            if (p < s.length() && s.charAt(p) == c) {
                p++;
                return true;
            }
            return false;
        }

        void expect(char c) {
            if (!eat(c)) throw new IllegalArgumentException("Expected '" + c + "' at " + p + ": " + s);
        }

        double get(String name) {
            if (locals.containsKey(name)) return locals.get(name);
            Field f = field(name);
            if (f != null) {
                try {
                    return f.getDouble(struct);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return switch (name) {
                case "PI" -> Math.PI;
                case "E" -> Math.E;
                default -> throw new IllegalArgumentException("Unknown name " + name);
            };
        }

        void set(String name, double v) {
            Field f = field(name);
            if (f == null) {
                locals.put(name, v);
                return;
            }
            try {
                f.setDouble(struct, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static Field field(String name) {
            try {
                return ParticleStruct.class.getField(name);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }
}

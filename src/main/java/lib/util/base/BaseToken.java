package lib.util.base;

/**
 * Base of type tokens, made as anonymous subclasses.
 */
public abstract class BaseToken {
}

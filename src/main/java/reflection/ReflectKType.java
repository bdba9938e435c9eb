package reflection;

import java.util.List;

/**
 * Represents a type in the Kotlin type system.
 */
public interface ReflectKType extends KAnnotated {

    /**
     * A classifier of this type.
     */
    ReflectClassifier getClassifier();

    /**
     * Arguments of this type, mapped to type parameters of the classifier.
     */
    List getArguments();

    /**
     * Returns true if this type is marked nullable.
     */
    boolean isMarkedNullable();
}

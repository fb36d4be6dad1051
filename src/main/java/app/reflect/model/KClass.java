/*
 * Class model that is both a declaration container and annotated.
 */
package app.reflect.model;

public interface KClass extends KDeclarationContainer, KAnnotated {
}

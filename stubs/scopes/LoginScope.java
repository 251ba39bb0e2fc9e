// Stand-in for the LINE SDK's login scopes: the default (profile) scope.
package scopes;

public enum LoginScope {
    DEFAULT
}

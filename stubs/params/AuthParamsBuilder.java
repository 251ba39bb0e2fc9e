// Stand-in for the LINE SDK's authentication params builder: the scopes and state a login asks with.
package params;

import java.util.List;

import scopes.LoginScope;

public final class AuthParamsBuilder {

    public List<LoginScope> scopes;
    public String state;
}

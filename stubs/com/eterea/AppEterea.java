// Stand-in for the registry app's main class, named here only as the owner of files.
package com.eterea;

public class AppEterea {
}

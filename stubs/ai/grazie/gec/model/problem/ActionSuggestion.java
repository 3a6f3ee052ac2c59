// Stand-in for the maker's model library: a suggested action, here only the change of a parameter.
package ai.grazie.gec.model.problem;

public class ActionSuggestion {
  public static class ChangeParameter extends ActionSuggestion {
    private final String parameterId;

    public ChangeParameter(String parameterId) {
      this.parameterId = parameterId;
    }

    public String getParameterId() {
      return parameterId;
    }
  }
}

package pt.inm.bai.validators;

/**
 * Common contract for field validators shown on operation screens.
 */
public interface IValidator {
    /**
     * Valida o input
     *
     * @return true if valid
     */
    boolean isValid();

    /**
     * Limpa essa instância de validador quanto a eventuais erros
     */
    void clearInputError();
}

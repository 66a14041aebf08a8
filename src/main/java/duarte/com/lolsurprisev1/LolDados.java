package duarte.com.lolsurprisev1;

/**
 * One row of the guide: the figure's image, name, club and rarity, as LolDadosAdapter shows them.
 */
public class LolDados {
    private int imagem;
    private String nome;
    private String clube;
    private String raridade;

    public LolDados(int imagem, String nome, String clube, String raridade) {
        this.imagem = imagem;
        this.nome = nome;
        this.clube = clube;
        this.raridade = raridade;
    }

    public int getImagem() {
        return imagem;
    }

    public String getNome() {
        return nome;
    }

    public String getClube() {
        return clube;
    }

    public String getRaridade() {
        return raridade;
    }
}
